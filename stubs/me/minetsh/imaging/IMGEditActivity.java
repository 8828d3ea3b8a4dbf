// Stand-in for Imaging (me.minetsh.imaging, no published artifact): an editor screen without editing tools; it shows the
// image of EXTRA_IMAGE_URI and "完成" copies it to EXTRA_IMAGE_SAVE_PATH and returns RESULT_OK (back: RESULT_CANCELED).
package me.minetsh.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final int REQ_IMAGE_EDIT = 1;

    /** Opens the editor for uri, saving to savePath; with forResult it is started for REQ_IMAGE_EDIT. */
    public static void start(Activity activity, Uri uri, String savePath, boolean forResult) {
        Intent intent = new Intent(activity, IMGEditActivity.class);
        intent.putExtra(EXTRA_IMAGE_URI, uri);
        intent.putExtra(EXTRA_IMAGE_SAVE_PATH, savePath);
        if (forResult) {
            activity.startActivityForResult(intent, REQ_IMAGE_EDIT);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(imageView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done);
        setContentView(root);
        if (uri != null) {
            imageView.setImageURI(uri);
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
                if (uri == null || savePath == null || !copy(uri, new File(savePath))) {
                    Toast.makeText(IMGEditActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_SAVE_PATH, savePath));
                }
                finish();
            }
        });
    }

    /**
     * Copies the source bytes unchanged, whereas the library writes out the edited image, so the
     * file at the save path is the source image exactly as it was.
     */
    private boolean copy(Uri uri, File out) {
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
