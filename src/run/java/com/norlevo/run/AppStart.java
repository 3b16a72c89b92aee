package com.norlevo.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.AtMain;
import com.norlevo.gag8.AtSplash;
import com.norlevo.gag8.R;
import com.norlevo.test.AppCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine: the backend replacement on a free port, then the app from
 * AtSplash under Robolectric. Prints what the main screen shows and draws it into
 * target/app-main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppCase {

    @Test
    public void run() throws Exception {
        System.out.println("backend: " + System.getProperty("norlevo.epic.url"));
        AtSplash splash = open(AtSplash.class, null);
        waitFor(() -> GlobalInstance.getInstance().loginObj != null);
        System.out.println("logged in, sid " + GlobalInstance.getInstance().getSid());
        idle(2000);
        Activity main = openNext(splash);
        System.out.println("opened " + main.getClass().getSimpleName() + (main instanceof AtMain ? "" : " (not AtMain)"));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.item_recyclerview);
        final ViewGroup tags = (ViewGroup) main.findViewById(R.id.flowLayout);
        idle(500);
        waitFor(() -> list.getAdapter() != null && tags.getChildCount() > 0);
        idle(100);
        System.out.println("home feed: " + list.getAdapter().getItemCount() + " rows on its first page, on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  row " + texts(list.getChildAt(i)));
        }
        System.out.println("tags: " + texts(tags));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn into " + png.getAbsolutePath());
    }
}
