/*
 * Fetches the shop catalogue over HTTP with OkHttp, parses it into StickerGridItem entries and
 * publishes the result through AppConfig. load reads and parses on OkHttp's worker thread and
 * hands only the finished catalogue to the main thread, so main-thread readers do not see a list
 * that is still filling. parse resolves every path through fileUrl and asks AppConfig.settings
 * whether each pack is already on the device.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import remote.RemoteConfig;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * The materials catalogue of the shop (AppConfig.colorPalette; AppConfig.palette, read by the
 * home list, is the same catalogue): the sticker, frame and background packs on the app's
 * server, read from CATALOGUE under BASE_URL. Its JSON:
 * <pre>
 * {"items": [{"name": "hearts", "title": "Hearts", "tag": "sticker", "tags": ["love"],
 *             "count": 3, "url": "hearts/h1.png", "downloadUrl": "hearts/hearts.zip",
 *             "backgroundColor": "#FFFCE4EC", "premium": false, "unlocked": false,
 *             "materialType": 0, "filePrefix": "h", "extension": "png"}]}
 * </pre>
 * name is the pack's folder and id, tag its kind ("sticker", "frame" or "background"), url the
 * card image and downloadUrl the pack's zip, both paths under BASE_URL; the pack's preview
 * images are filePrefix + 1..count + "." + extension in the folder name; materialType 2 shows
 * them as frames.
 */
public class ColorPalette {
    public static final String BASE_URL = "https://data.example/shop/";
    public static final String CATALOGUE = "materials.json";

    /**
     * Filled only by parse, in JSON order; find and getTags scan it in that order.
     */
    public final List<StickerGridItem> items = new ArrayList<>();

    /** A file of the shop's server, e.g. "hearts/h1.png", on the server RemoteConfig points at. */
    public static String fileUrl(String path) {
        // The path is appended to BASE_URL unchanged, so "hearts/h1.png" becomes BASE_URL +
        // "hearts/h1.png" before RemoteConfig.serverUrl maps it.
        return RemoteConfig.serverUrl(BASE_URL + path);
    }

    /**
     * Fetches the catalogue. Once it is read it becomes AppConfig.colorPalette and palette and
     * onLoaded runs on the main thread; a failure leaves both as they were.
     */
    public static void load(Context context, Runnable onLoaded) {
        // The application context outlives the caller, so the pending request does not keep an
        // activity alive.
        Context appContext = context.getApplicationContext();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(fileUrl(CATALOGUE)).build();
        // A new client for each call; enqueue returns at once and the callbacks run on OkHttp's
        // background thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            // A network failure is dropped: onLoaded never runs and the previous catalogue stays.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on every path, including the early return on
                // a non-2xx status, which also skips onLoaded.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // Parsing stays on the background thread; a malformed document or a missing
                    // required key throws JSONException, caught below, and AppConfig is left
                    // unchanged.
                    ColorPalette catalogue = parse(appContext, body.string());
                    // Both fields are assigned before onLoaded runs, so the callback already sees
                    // the new catalogue.
                    mainHandler.post(() -> {
                        AppConfig.colorPalette = catalogue;
                        AppConfig.palette = catalogue;
                        onLoaded.run();
                    });
                } catch (JSONException ignored) {
                }
            }
        });
    }

    /** Reads the packs; each is marked as on the device or not by AppConfig.settings. */
    public static ColorPalette parse(Context context, String json) throws JSONException {
        ColorPalette catalogue = new ColorPalette();
        JSONArray array = new JSONObject(json).getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject pack = array.getJSONObject(i);
            StickerGridItem item = new StickerGridItem();
            // name, tag, url and downloadUrl are read with getString and are required; one pack
            // missing any of them makes the whole parse throw.
            item.name = pack.getString("name");
            // Optional keys fall back as follows: title to the name, count and materialType to 0,
            // premium and unlocked to false, filePrefix to an empty string, extension to "png" and
            // backgroundColor to null.
            item.title = pack.optString("title", item.name);
            item.tag = pack.getString("tag");
            item.tags = new ArrayList<>();
            JSONArray tags = pack.optJSONArray("tags");
            // Missing tags give an empty list rather than null.
            for (int j = 0; tags != null && j < tags.length(); j++) {
                item.tags.add(tags.getString(j));
            }
            item.count = pack.optInt("count");
            item.url = fileUrl(pack.getString("url"));
            item.downloadUrl = fileUrl(pack.getString("downloadUrl"));
            item.backgroundColor = pack.optString("backgroundColor", null);
            item.premium = pack.optBoolean("premium");
            item.unlocked = pack.optBoolean("unlocked");
            item.materialType = pack.optInt("materialType");
            item.filePrefix = pack.optString("filePrefix");
            item.extension = pack.optString("extension", "png");
            item.folderName = item.name;
            item.topicId = item.tag;
            item.folder = AppSettings.getFolder(item.tag);
            // Relies on item.folder set just above; it checks the device's files for every pack,
            // on the thread that runs parse.
            AppConfig.settings.update(context, item);
            catalogue.items.add(item);
        }
        return catalogue;
    }

    /** The kinds of pack, in catalogue order: the shop's topics. */
    public Set<String> getTags() {
        // LinkedHashSet drops repeated tags and keeps first-seen order.
        Set<String> tags = new LinkedHashSet<>();
        for (StickerGridItem item : items) {
            tags.add(item.getTag());
        }
        return tags;
    }

    public StickerGridItem find(String name) {
        for (StickerGridItem item : items) {
            // Exact, case-sensitive match; the first pack with that name wins, and null means no
            // pack has it.
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
