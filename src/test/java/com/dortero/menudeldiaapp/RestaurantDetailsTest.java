/*
 * Checks the restaurant details screen: that a restaurant row in a tab opens it, that its contact
 * buttons send the right intents outside the app, and that a menu row opens an image and PDF
 * slider. openDetails starts the screen with a restaurant id and waits for its menu rows.
 * tapOutside taps a button and returns the one intent it sent. The slider test briefly installs a
 * process-wide ResponseCache to see which threads fetch the PDF, and removes it in a finally
 * block.
 */
package com.dortero.menudeldiaapp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.github.barteksc.pdfviewer.PDFView;
import com.dortero.menudeldiaapp.utils.HackyViewPager;
import com.dortero.menudeldiaapp.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import apphost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestaurantDetailsTest {
    private final Host host = new Host();

    private LinearLayout rows() {
        return host.top().findViewById(R.id.list_restaurant_detail_sample);
    }

    /** Opens the details as a restaurant row of a tab does, and waits for its menu rows. */
    private void openDetails(String id, int rowCount) {
        host.start(new Intent(host.app, Screen_Restaurant_Tab_Item_Details.class)
                .putExtra("id", id).putExtra("from_search", "0"));
        assertTrue(host.waitFor(() -> rows().getChildCount() == rowCount, 15000));
    }

    private Intent tapOutside(String what) {
        // The size before the tap is the index the new intent will take, so exactly one intent
        // must be added, and that intent is returned.
        int seen = host.outside.size();
        assertTrue(host.tap(what));
        assertEquals(seen + 1, host.outside.size());
        return host.outside.get(seen);
    }

    @Test
    public void tappingARestaurantInATabOpensItsDetails() {
        host.device(true, 40.4168, -3.7038);
        host.start(new Intent(host.app, Screen_Country_List.class));
        assertTrue(host.waitFor(() -> host.find("Spain") != null, 15000));
        host.tap("Spain");
        // The first city tile in Spain's list opens the restaurant tabs.
        assertTrue(host.waitFor(() -> host.find("#img_home_detail_item_country:1") != null, 15000));
        host.tap("#img_home_detail_item_country:1");
        assertTrue(host.waitFor(() -> host.find("Casa Lucía (0.3 km)") != null, 15000));

        host.tap("Casa Lucía (0.3 km)");
        // The details screen must be on top right after the tap, before its rows load.
        assertTrue(host.top() instanceof Screen_Restaurant_Tab_Item_Details);
        assertTrue(host.waitFor(() -> rows().getChildCount() == 3, 15000));
        List<String> text = host.screenText();
        assertTrue(text.contains("Casa Lucía"));
        assertTrue(text.contains("Calle Mayor 12, Madrid"));
    }

    @Test
    public void contactButtonsOpenDialerBrowserMailWhatsAppAndMaps() throws Exception {
        ShadowPackageManager pm = shadowOf(host.app.getPackageManager());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // A maps activity is registered so that the directions intent can name that component.
        host.install(maps);
        openDetails("1", 3);

        Intent call = tapOutside("Call");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dialer receives the number as the tel URI's scheme-specific part.
        assertEquals("+34910000001", call.getData().getSchemeSpecificPart());
        assertEquals("https://casalucia.example", tapOutside("Book").getDataString());
        assertEquals("mailto:hola@casalucia.example", tapOutside("Email").getDataString());
        // With no WhatsApp package the button sends the store page; once com.whatsapp is
        // installed, the same button sends the chat link with the restaurant's number.
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp.w4b",
                tapOutside("WhatsApp").getDataString());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        pm.installPackage(whatsApp);
        assertEquals("http://api.whatsapp.com/send?phone=34600000001&text=",
                tapOutside("WhatsApp").getDataString());
        // the word Map lies under the image that takes the tap
        Intent directions = tapOutside("Map");
        assertEquals("http://maps.google.com/maps?daddr=40.4155,-3.7074", directions.getDataString());
        // The directions intent names the maps component explicitly.
        assertEquals(maps, directions.getComponent());

        openDetails("2", 3);
        assertEquals("http://www.rinconsol.example", tapOutside("Book").getDataString());

        openDetails("12", 3);
        // Restaurant 12's location button shows the toast below instead of sending an intent.
        assertTrue(host.tap("#img_address_location"));
        assertEquals("Job not started yet", host.toast());
    }

    @Test
    public void tappingAMenuRowOpensTheSliderThereAndSwipesToThePdf() {
        openDetails("1", 3);
        // the threads that ask for the PDF: a device's main thread may not wait on the network
        List<Thread> pdfFetchers = new CopyOnWriteArrayList<>();
        // URLConnection asks the default ResponseCache on each request, so get sees every .pdf
        // fetch and records its thread; returning null serves nothing from the cache.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                if (uri.getPath().endsWith(".pdf")) {
                    pdfFetchers.add(Thread.currentThread());
                }
                return null;
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) {
                return null;
            }
        });
        try {
            assertTrue(host.tap("#img_restaurant_detail_desc:2"));
            assertTrue(host.waitFor(() -> !pdfFetchers.isEmpty(), 15000));
        } finally {
            // Reset inside finally, so the cache never outlives this test, even when an assertion
            // fails.
            ResponseCache.setDefault(null);
        }
        // None of the recorded fetches may run on the main looper's thread.
        assertFalse(pdfFetchers.contains(Looper.getMainLooper().getThread()));
        assertTrue(host.top() instanceof Screen_Restaurant_Tab_Item_Details_Slider);
        assertTrue(host.screenText().contains("2/3"));
        HackyViewPager pager = host.top().findViewById(R.id.pager_product_details);
        View imagePage = pageAt(pager, 0);
        TouchImageView image = imagePage.findViewById(R.id.imageView);
        // The image page holds a Glide bitmap drawable once its picture has loaded.
        assertTrue(host.waitFor(() -> image.getDrawable() instanceof GlideBitmapDrawable, 15000));

        host.swipe("left");
        assertTrue(host.waitFor(() -> pager.getCurrentItem() == 2, 5000));
        assertTrue(host.screenText().contains("3/3"));
        // The PDF page is the child one pager width to the right of the image page; for example,
        // with the image page at left 0 and a pager 1080 wide, it is the child at left 1080.
        PDFView pdf = pageAt(pager, imagePage.getLeft() + pager.getWidth()).findViewById(R.id.idPDFView);
        assertTrue(pdf.isShown());
        // The text must read PDF followed by a byte count with no leading zero.
        assertTrue(host.waitFor(() -> pdf.getText().toString().matches("PDF, [1-9][0-9]* bytes"), 15000));
    }

    private static View pageAt(HackyViewPager pager, int left) {
        // Pages are found by their left edge rather than by child index, since the pager's child
        // order need not follow its page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + left);
    }
}
