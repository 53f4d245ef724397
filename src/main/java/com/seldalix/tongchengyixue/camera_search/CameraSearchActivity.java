package com.seldalix.tongchengyixue.camera_search;

import android.content.Intent;

import com.seldalix.tongchengyixue.photograph.CameraActivity;

/**
 * Takes a photo of a sheet of sums, like the question-search camera, and hands it to the checking
 * screen instead of the crop screen.
 */
public class CameraSearchActivity extends CameraActivity {

    @Override
    protected void onPhotoTaken(String path) {
        Intent intent = new Intent(this, CameraResultActivity.class);
        intent.putExtra("imgUri", path);
        // The photo was taken only to be checked, so the result screen deletes it afterwards.
        intent.putExtra("isDel", true);
        startActivity(intent);
    }
}
