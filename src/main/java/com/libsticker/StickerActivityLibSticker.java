/*
 * Fetches the sticker category list from the path given in the intent, then builds one icon tab
 * per category and fills a four-column grid with the shown category's stickers. Every URL is
 * stickerUrl, the list's folder, with a category folder and file name appended. indexPage selects
 * the category that every URL, count and tab highlight uses. The network callback must fill
 * categories before showTabs runs, and showTabs must add the tabs in category order for showPage's
 * highlighting to match. A pick downloads the file in a background task and only finishes the
 * screen once the file is written.
 */
package com.libsticker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalberia.photoeditor.dorreto.R;
import com.jalberia.photoeditor.dorreto.model.Data;
import com.jalberia.photoeditor.dorreto.model.ListSticker;
import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.network.NetResponse;
import com.privoza.networklibs.core.network.NetworkCallback;
import com.privoza.networklibs.core.network.NetworkError;
import com.privoza.networklibs.core.network.RestClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.task.BackgroundTask;
import app.text.dialog.AlertDialogHelper;
import app.util.ClickManager;
import app.util.SharedPrefs;
import net.zendezo.Downloader;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The sticker picker the editor starts: the server's sticker categories (list at
 * BUNDLE_KEY_URL_STICKER, relative to the server) as a row of icons over a grid of the shown
 * category's stickers. A tap saves the sticker into FOLDER_STICKER_TEMP and returns its path as
 * BUNDLE_KEY_STICKER_PATH. The category shown is kept in STICKER_INDEX_PAGE, where the editor
 * reads the page to open next time (BUNDLE_KEY_STICKER_INDEX_PAGE).
 */
public class StickerActivityLibSticker extends AppCompatActivity {

    public interface StickerApi {
        @GET
        Call<NetResponse<Data>> getListSticker(@Url String url);
    }

    public List<ListSticker> categories = new ArrayList<>();
    /**
     * Index into categories of the shown page, kept within range by showTabs and showPage.
     */
    public int indexPage;
    // Folder of the list on the server: the categories' folders lie beside it.
    public String stickerUrl;
    public String folderTemp;
    /**
     * Colour strings for the grid cells, used in turn by position; null or empty leaves the cells'
     * own background.
     */
    public String[] colorItems;
    public LinearLayout layoutTabs;
    public StickerAdapter adapter = new StickerAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_lib);
        Intent intent = getIntent();
        String listUrl = intent.getStringExtra("BUNDLE_KEY_URL_STICKER");
        // The list path is cut after its last slash, so "stickers/list.json" gives BASE_URL +
        // "stickers/"; a path with no slash gives BASE_URL alone. The extra must be present, or
        // substring is called on null.
        stickerUrl = NetworkConfig.BASE_URL + listUrl.substring(0, listUrl.lastIndexOf('/') + 1);
        folderTemp = intent.getStringExtra("FOLDER_STICKER_TEMP");
        colorItems = intent.getStringArrayExtra("BUNDLE_KEY_COLOR_ITEMS");
        indexPage = intent.getIntExtra("BUNDLE_KEY_STICKER_INDEX_PAGE", 0);

        layoutTabs = findViewById(R.id.layout_tab_sticker);
        RecyclerView grid = findViewById(R.id.grid_sticker);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);

        // Tabs and grid stay empty until this request answers, since getItemCount returns 0 while
        // categories is empty.
        RestClient.getInstance(StickerApi.class).getCustomService().getListSticker(listUrl)
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        // On a null data or list the empty list is kept, so showTabs adds no tabs
                        // and showPage(0) stops at its guard.
                        if (response.getData() != null && response.getData().getListCateSticker() != null) {
                            categories = response.getData().getListCateSticker();
                        }
                        showTabs();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        // No dialog is shown once the activity is finishing; its button closes
                        // this screen.
                        if (!isFinishing()) {
                            AlertDialogHelper.showNetworkErrorDialog(StickerActivityLibSticker.this,
                                    (dialog, which) -> finish(), false);
                        }
                    }
                });
    }

    public final void showTabs() {
        for (int i = 0; i < categories.size(); i++) {
            // A copy fixed per iteration, so tab i's listener always opens page i.
            final int page = i;
            ImageView tab = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_sticker_tab, layoutTabs, false);
            tab.setContentDescription(categories.get(i).getName());
            tab.setOnClickListener(v -> showPage(page));
            // The icon URL is stickerUrl + folder + "/" + icon, for example BASE_URL +
            // "stickers/animals/icon.png".
            loadImage(stickerUrl + categories.get(i).getFolder() + "/" + categories.get(i).getIcon(), tab);
            layoutTabs.addView(tab);
        }
        // A page kept from a longer list falls back to the first.
        showPage(indexPage < categories.size() ? indexPage : 0);
    }

    /**
     * Both the tabs' listeners and showTabs call this with an index into categories.
     */
    public final void showPage(int page) {
        // Guards an empty list and out-of-range pages: with 3 categories, showPage(3) changes
        // nothing.
        if (page >= categories.size()) {
            return;
        }
        indexPage = page;
        // Stored for the next opening of the picker, read back through
        // BUNDLE_KEY_STICKER_INDEX_PAGE.
        SharedPrefs.putInt("STICKER_INDEX_PAGE", page);
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            // Child i is tab i only because showTabs adds them in category order.
            layoutTabs.getChildAt(i).setBackgroundColor(i == page ? ContextCompat.getColor(this, R.color.stickers_tab_selected) : Color.TRANSPARENT);
        }
        // A full refresh, since a page change alters both the item count and every cell's URL.
        adapter.notifyDataSetChanged();
    }

    public final String getStickerUrl(int position) {
        // Stickers are numbered from 0: folder "animals", position 3 gives stickerUrl +
        // "animals/sticker_3.png".
        return stickerUrl + categories.get(indexPage).getFolder() + "/sticker_" + position + ".png";
    }

    public final void loadImage(String url, ImageView imageView) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.icon_no_thumb_sticker_popup_sticker)
                .error(R.drawable.icon_no_thumb_sticker_popup_sticker)
                .into(imageView);
    }

    /** Downloads the sticker into the temp folder, then returns its path to the editor. */
    public final void pickSticker(int position) {
        final String url = getStickerUrl(position);
        // Named folder_position, like "animals_3.png", so the same number in two categories gives
        // two files, while a sticker picked again overwrites its earlier file.
        final File file = new File(folderTemp, categories.get(indexPage).getFolder() + "_" + position + ".png");
        // Shown before the task starts and hidden in onCompleted on both outcomes.
        ClickManager.getInstance().showLoading(this, R.style.AppCompatAlertDialogStyle);
        ClickManager.getInstance().runTask(new BackgroundTask() {
            // Set only inside the download's success callback once the write succeeds; onCompleted
            // reads it to choose between returning the path and the toast.
            private boolean isSaved = false;

            @Override
            public void onDoBackGround(boolean isOk) {
                new Downloader().download(url, new Downloader.DownloadCallback() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        // Creates folderTemp on first use so the stream can open.
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // The whole body is read into memory and then written in one call.
                            out.write(body.bytes());
                            isSaved = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }

            @Override
            public void onCompleted() {
                ClickManager.getInstance().hideLoading();
                if (isSaved) {
                    setResult(RESULT_OK, new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", file.getPath()));
                    finish();
                } else {
                    // An error callback, an empty reply or a failed write all end here, and the
                    // picker stays open.
                    Toast.makeText(StickerActivityLibSticker.this, R.string.message_not_connect_network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

        @NonNull
        @Override
        public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_lib, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
            // The cells take the editor's colours in turn.
            if (colorItems != null && colorItems.length > 0) {
                // Three colours give cell 4 colorItems[1]; each entry must be a string
                // Color.parseColor accepts.
                holder.itemView.setBackgroundColor(Color.parseColor(colorItems[position % colorItems.length]));
            }
            // The item layout's root must be an ImageView for this cast.
            loadImage(getStickerUrl(position), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            // The shown category's totalImage sets how many sticker_N files the grid asks for.
            return categories.isEmpty() ? 0 : categories.get(indexPage).getTotalImage();
        }

        public class StickerHolder extends RecyclerView.ViewHolder {
            public StickerHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(v -> {
                    // NO_POSITION appears while the item is detached or awaiting layout, so such
                    // taps are ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        pickSticker(getAdapterPosition());
                    }
                });
            }
        }
    }
}
