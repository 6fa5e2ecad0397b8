/*
 * Robolectric tests follow the app's start-up and its first screens. The launcher test finds the
 * launcher activity through the package manager and checks the daily reminder alarm that the
 * splash sets. It then follows the delayed hand-off to StartActivity. The picker test walks
 * StartActivity's results into the editor and on to MyWorkActivity. The reminder test calls
 * AlarmReceiver directly and checks the notification it posts.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.fentefen.hairstyle.girlsphotoeditor.Album.MyWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app's start, as a phone's launcher does it: the README's start command runs this. */
    @Test
    public void launcherStartsSplashThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application class must be mApp, and its static adNetwork must read admob11 once the
        // app has started.
        assertTrue(app instanceof mApp);
        assertEquals("admob11", mApp.adNetwork);

        // The launcher query is limited to this package, and exactly one activity must answer it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // The class is loaded by the name the package manager returns, so the test starts
        // whichever activity the app declares as its launcher.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof SplashScreenActivity);

        // The splash must schedule an alarm that repeats once a day, and its PendingIntent must
        // target AlarmReceiver.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Three seconds of idling run the splash's delayed hand-off, which starts StartActivity
        // and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // StartActivity is brought up with the intent the splash sent, to show that this intent
        // opens it.
        Robolectric.buildActivity(StartActivity.class, next).setup();

        // A second start replaces the alarm instead of adding one.
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void pickedPhotoGoesToEffectsAndDoneOpensMyWork() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);

        // The pick button asks for an image from the shared media store with ACTION_PICK.
        start.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled pick, with no data, starts nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A picked photo opens the editor and passes the photo's URI as a string in the
        // imageToShare-uri extra, the same extra TestPictures uses.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(Effect_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.toString(), edit.getStringExtra("imageToShare-uri"));

        // When the editor answers with result code 3 and an erase_image path, StartActivity goes
        // on to MyWorkActivity.
        shadow.receiveResult(edit, 3, new Intent().putExtra("erase_image", "file:///saved.png"));
        assertEquals(MyWorkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The my_work button opens that same screen directly.
        start.findViewById(R.id.my_work).performClick();
        assertEquals(MyWorkActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderBroadcastPostsNotificationThatOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called by hand with an explicit intent, so no alarm has to fire.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // From Android 8 a notification shows only on a channel that the app has made.
        assertNotNull(notification.getChannelId());
        // The channel named on the notification must exist in the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        // FLAG_AUTO_CANCEL dismisses the notification when it is tapped. Its content intent opens
        // the splash, so the app starts as it does from the launcher.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }
}
