/*
 * Inflates every XML file found under src/main/res/layout through the app's own resources and
 * theme. Each failure is collected rather than thrown, so one run lists every broken layout with
 * its exception instead of stopping at the first.
 */
package cn.calsato;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of res/layout inflates with the app's theme, so no screen fails for want of a view or resource. */
    @Test
    public void everyLayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        // The relative path resolves against the working directory, so the test must run from the
        // module folder; listFiles gives null when the folder is not there, which the next
        // assertion turns into a failure.
        File[] files = new File("src/main/res/layout").listFiles();
        assertNotNull(files);
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            // A file "item_x.xml" becomes the resource name "item_x", which getIdentifier looks up
            // among the app's layout resources.
            String name = file.getName().replace(".xml", "");
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            try {
                // Passing a FrameLayout parent with attachToRoot false lets the root's layout
                // attributes be read without attaching the view.
                assertNotNull(inflater.inflate(id, new FrameLayout(inflater.getContext()), false));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // This checks that the listing really found the layout set, so an almost empty folder
        // cannot pass.
        assertTrue(files.length > 140);
    }
}
