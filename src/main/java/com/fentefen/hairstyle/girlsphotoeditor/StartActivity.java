/*
 * Routes the home screen's two buttons. The pick button asks the system gallery for an image under
 * PICK_PHOTO, and a successful pick is passed on to Effect_Activity under EDIT_PHOTO. When the
 * editor answers that request with result code 3, onActivityResult opens My Work, so the user
 * lands on the saved pictures.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fentefen.hairstyle.girlsphotoeditor.Album.MyWorkActivity;

/**
 * The home screen: pick a photo to edit in Effect_Activity, or open My Work.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * These request codes let onActivityResult tell the gallery's answer from the editor's, so the
     * two must differ.
     */
    private static final int PICK_PHOTO = 1;
    private static final int EDIT_PHOTO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_PHOTO);
            }
        });

        findViewById(R.id.my_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MyWorkActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data or no Uri, falls through and does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent edit = new Intent(this, Effect_Activity.class);
            // The picked Uri is passed on as a string rather than a Uri.
            edit.putExtra("imageToShare-uri", data.getData().toString());
            startActivityForResult(edit, EDIT_PHOTO);
        } else if (requestCode == EDIT_PHOTO && resultCode == 3) {
            // Effect_Activity's done button saved the picture: show it among the saved ones.
            startActivity(new Intent(this, MyWorkActivity.class));
        }
    }
}
