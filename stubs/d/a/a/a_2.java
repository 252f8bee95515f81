// Stand-in for the share library the code reaches as d.a.a.a_2 (its short name): shares one file through the
// system's ACTION_SEND chooser. b_2 is its builder.
package d.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a_2 {

    private final b_2 builder;

    private a_2(b_2 builder) {
        this.builder = builder;
    }

    /** c(): starts the chooser for the file. */
    public void c() {
        Intent send = new Intent(Intent.ACTION_SEND).setType(builder.type).putExtra(Intent.EXTRA_STREAM, builder.uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.activity.startActivity(Intent.createChooser(send, builder.title));
    }

    public static class b_2 {

        private final Activity activity;
        private String type;
        private Uri uri;
        private String title;

        public b_2(Activity activity) {
            this.activity = activity;
        }

        /** k(type): the file's MIME type. */
        public b_2 k(String type) {
            this.type = type;
            return this;
        }

        /** l(uri): the file. */
        public b_2 l(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** m(title): the chooser's title. */
        public b_2 m(String title) {
            this.title = title;
            return this;
        }

        /** j(): builds the share. */
        public a_2 j() {
            return new a_2(this);
        }
    }
}
