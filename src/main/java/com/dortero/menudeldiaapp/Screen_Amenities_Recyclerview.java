/*
 * Fills the static WebService.lst_postimg list with 15 fixed image entries, hands it to a
 * CustomAdapterBackup laid out in a six-column grid, and lets clicks toggle a per-entry flag.
 * onCreate inflates the layout, then FindViewById wires the RecyclerView and adapter, then Body
 * refills the list and notifies the adapter. The adapter reports clicks back through the
 * AcceptRejectListener methods, and onClickAccept flips that entry's post_type between 0 and 1
 * before redrawing. Because the list is a static field, the adapter and this activity work on one
 * shared list that any other code reading WebService.lst_postimg also sees.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortero.menudeldiaapp.adapter.CustomAdapterBackup;
import com.dortero.menudeldiaapp.model.ModalAddPostImages;
import com.dortero.menudeldiaapp.utils.WebService;

public class Screen_Amenities_Recyclerview extends MasterBaseAppCompatActivity implements CustomAdapterBackup.AcceptRejectListener {

    /**
     * Built in FindViewById; Body and onClickAccept refresh it only when it is non-null.
     */
    CustomAdapterBackup adapter;
    RecyclerView recy_post_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before FindViewById looks up recy_post_img. FindViewById
        // must run before Body so that adapter already exists and Body takes its notify branch
        // instead of building and attaching a second adapter.
        setContentView(R.layout.screen_amenities_recyclerview);
        uf.permission_VMStrictMode();
        FindViewById();
        Body();
    }

    private void FindViewById() {

        recy_post_img = findViewById(R.id.recy_post_img);
        recy_post_img.setAdapter(adapter);
        recy_post_img.setHasFixedSize(true);
        // A zero change duration means changed items are redrawn without a visible change
        // animation when onClickAccept refreshes the grid.
        recy_post_img.getItemAnimator().setChangeDuration(0);
        // Six columns: the 15 entries Body adds fill two full rows of six and a third row of
        // three.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recy_post_img.setLayoutManager(layoutManager);
        // The adapter is handed the static list that Body refills afterwards, so the entries
        // appear once Body notifies it. Passing this registers the activity as the listener whose
        // onClickAccept and onClickReject are defined below.
        adapter = new CustomAdapterBackup(WebService.lst_postimg, mContext, recy_post_img, this);
        recy_post_img.setAdapter(adapter);
    }
    /**
     * Empties the shared list and fills it with the 15 entries, so a second onCreate (a rotation
     * or a second opening) still shows 15.
     */
    public void Body() {
        WebService.lst_postimg.clear();

        // Every entry follows the same pattern: id and name are the same 1-based counter as a
        // string, the URL is WebService.IMAGE_URL followed by a path under the amenities folder,
        // and post_type starts at 0.
        ModalAddPostImages modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "1";
        modalAddPostImages_lst_feature.post_img_nm = "1";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233377.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "2";
        modalAddPostImages_lst_feature.post_img_nm = "2";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233227.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "3";
        modalAddPostImages_lst_feature.post_img_nm = "3";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1654620133.png";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "4";
        modalAddPostImages_lst_feature.post_img_nm = "4";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1654612977.png";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "5";
        modalAddPostImages_lst_feature.post_img_nm = "5";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1654612840.png";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "6";
        modalAddPostImages_lst_feature.post_img_nm = "6";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233275.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "7";
        modalAddPostImages_lst_feature.post_img_nm = "7";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233404.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "8";
        modalAddPostImages_lst_feature.post_img_nm = "8";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233127.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "9";
        modalAddPostImages_lst_feature.post_img_nm = "9";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233141.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "10";
        modalAddPostImages_lst_feature.post_img_nm = "10";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1654630639.png";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "11";
        modalAddPostImages_lst_feature.post_img_nm = "11";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233097.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "12";
        modalAddPostImages_lst_feature.post_img_nm = "12";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648245208.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);


        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "13";
        modalAddPostImages_lst_feature.post_img_nm = "13";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233154.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "14";
        modalAddPostImages_lst_feature.post_img_nm = "14";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233431.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);

        modalAddPostImages_lst_feature = new ModalAddPostImages();
        modalAddPostImages_lst_feature.post_img_id = "15";
        modalAddPostImages_lst_feature.post_img_nm = "15";
        modalAddPostImages_lst_feature.post_img_img_url = WebService.IMAGE_URL + "public/asset/backend/images/amenities/1648233309.jpg";
        modalAddPostImages_lst_feature.post_type = 0;
        WebService.lst_postimg.add(modalAddPostImages_lst_feature);
        // After a normal onCreate the adapter already exists, so a full refresh is enough. The
        // else branch builds and attaches an adapter only when Body runs before FindViewById has
        // created one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CustomAdapterBackup(WebService.lst_postimg, mContext, recy_post_img, this);
            recy_post_img.setAdapter(adapter);
        }
    }

    @Override
    public void onClickAccept(int pos) {
        // post_type acts as a two-state flag: 0 becomes 1, and any other value becomes 0, so 1
        // goes to 0 and a stray 2 also goes to 0. pos must index an existing entry in the shared
        // list.
        if (WebService.lst_postimg.get(pos).post_type == 0) {
            WebService.lst_postimg.get(pos).post_type = 1;
        } else {
            WebService.lst_postimg.get(pos).post_type = 0;
        }
        // Refreshes every cell rather than only the one at pos, so all 15 entries are rebound
        // after each click.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickReject(int pos) {

    }
}
