// Stand-in for BGAPhotoPicker 1.2 (cn.bingoogolapple.photopicker, not served): shows the preview photos one at a time
// (tap: next), a check box toggles whether the shown photo stays selected, "完成" returns RESULT_OK and back returns
// RESULT_CANCELED, both with the selected paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    private ArrayList<String> previewPhotos;
    private ArrayList<String> selectedPhotos;
    private int maxChooseCount;
    private int position;
    private TextView titleView;
    private ImageView imageView;
    private CheckBox checkBox;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (previewPhotos == null) {
            previewPhotos = new ArrayList<>();
        }
        ArrayList<String> selected = getIntent().getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
        selectedPhotos = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        maxChooseCount = getIntent().getIntExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, 1);
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        checkBox = new CheckBox(this);
        checkBox.setText("选择");
        Button done = new Button(this);
        done.setText("完成");
        root.addView(titleView);
        root.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(checkBox);
        root.addView(done);
        setContentView(root);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!previewPhotos.isEmpty()) {
                    position = (position + 1) % previewPhotos.size();
                    show();
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String photo = previewPhotos.get(position);
                if (isChecked && !selectedPhotos.contains(photo)) {
                    // Past the limit the box is unchecked here without a word, whereas
                    // BGAPhotoPicker shows a toast naming the maximum count.
                    if (selectedPhotos.size() >= maxChooseCount) {
                        buttonView.setChecked(false);
                        return;
                    }
                    selectedPhotos.add(photo);
                } else if (!isChecked) {
                    selectedPhotos.remove(photo);
                }
                returnSelection(RESULT_CANCELED);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection(RESULT_OK);
                finish();
            }
        });
        returnSelection(RESULT_CANCELED);
        show();
    }

    private void show() {
        if (previewPhotos.isEmpty()) {
            return;
        }
        String photo = previewPhotos.get(position);
        titleView.setText((position + 1) + "/" + previewPhotos.size());
        imageView.setImageURI(Uri.fromFile(new File(photo)));
        checkBox.setChecked(selectedPhotos.contains(photo));
    }

    private void returnSelection(int resultCode) {
        Intent data = new Intent();
        data.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
        data.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, getIntent().getBooleanExtra(EXTRA_IS_FROM_TAKE_PHOTO, false));
        setResult(resultCode, data);
    }
}
