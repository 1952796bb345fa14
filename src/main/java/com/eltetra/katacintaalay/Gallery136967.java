/*
 * Shows photos bundled in the app's assets as a grid (or list) of square thumbnails, opens a
 * detail screen when one is tapped, and offers a long-press menu to set a photo as wallpaper or
 * share it. onCreate sizes the thumbnails from the display and attaches PhotoAdapter, whose view
 * holders build the menu with the adapter position as the item id. onContextItemSelected reads
 * that id back; the wallpaper action stores it in selectedPosition, requests storage write
 * permission if needed, and resumes in onRequestPermissionsResult. setAsWallpaper copies the asset
 * into the public pictures folder, finds or inserts its media store row and offers an attach-data
 * chooser, with WallpaperManager as a last resort. wallpaperPending ties that direct path to the
 * receiver that confirms the change.
 */
package com.eltetra.katacintaalay;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery136967 extends AndromoActivity {

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Request code for the storage permission; it is set to 2 just before requesting, which is the
     * case onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    private static AndromoActivity.ParentHelper helper =  new AndromoActivity.ParentHelper();
    int styleId = -1;
    private int cachedPosition = -1;
    /**
     * Adapter position kept across the asynchronous permission request so the wallpaper can still
     * be set once the result arrives.
     */
    private int selectedPosition;

    /**
     * Fixed when the activity is constructed; it gates both the wallpaper menu entry and
     * setAsWallpaper.
     */
    private boolean wallpaperSupported = !FeatureSupport.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * True only while a wallpaper is being set directly through WallpaperManager, so the receiver
     * shows its success toast for that change and not for wallpaper changes made elsewhere.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;  //1:Grid, 0:List

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen for wallpaper changes
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks the style as not yet resolved.
        if (styleId == -1) {
            styleId = ThemeResolver.getStyle(this);
        }

        // Set the activity title
        setToolbarTitle(R.string.Gallery136967_activity_title);
        // Initialize the standard Gridview
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Calculate the thumbnail size
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1080x1920 display gives min(360, 640) = 360, then 1080 / 360 = 3 columns
            // with no remainder, so the size stays 360. A 1920x1080 display gives 360 and 5 whole
            // columns, but 5.33 in floating point, so the count becomes 6 and the size becomes
            // 1920 / 6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Calculate the number of columns in the grid
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple, so the
            // recomputed size below fills the width exactly instead of leaving a gap.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Calculate the thumbnail size as a function of the number of columns
            thumbnailSize = display.getWidth() / columnCount;
            // Optimizations
            recyclerView.setHasFixedSize(true);
            // Set the list layout manager according to layoutMode
            switch (layoutMode) {
                case 1:
                    // The column count from above only applies to the grid layout; list mode
                    // ignores it but still uses thumbnailSize for each square thumbnail.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            // Add spacing between the pictures in grid mode
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            // Attach the adapter to the recyclerview
            recyclerView.setAdapter(adapter);
        }

        // Runs whether or not the recycler view was found.
        AdLoader.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final boolean status;
        // The item id carries the adapter position set in onCreateContextMenu. It is
        // RecyclerView.NO_POSITION when the holder had no adapter position, and that case is
        // passed to super.
        final int photoPosition = item.getItemId();
        if (photoPosition == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // The group id picks the action and matches the groups used in onCreateContextMenu: 1 is
        // wallpaper and 3 is share. Group 2 is consumed without any action, and any other group
        // goes to super.
        switch (item.getGroupId()) {
            case 1: // Set as wallpaper
            if (wallpaperSupported) {
                // Must match case 2 in onRequestPermissionsResult, which resumes the wallpaper
                // action.
                permissionRequestCode = 2;
                // Save selected position for later
                selectedPosition = photoPosition;
                // Check permission to write to storage
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted yet
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // The positive button repeats the request with the same code. Cancel
                        // leaves selectedPosition set, but no wallpaper is applied.
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener clickListener =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Just show the request
                                                ActivityCompat
                                                        .requestPermissions(Gallery136967.this,
                                                                new String[]{
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                }, permissionRequestCode);
                                                break;
                                            default:
                                                // Cancel
                                                break;
                                        }
                                    }
                                };
                        (new android.support.v7.app.AlertDialog.Builder(this))
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat
                                .requestPermissions(this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, permissionRequestCode);
                    }
                } else {    // Permission has already been granted
                    // Permission is already present, so the wallpaper is set at once without
                    // waiting for a callback.
                    setAsWallpaper(selectedPosition);
                }
            }
            // The item counts as handled even when wallpapers are unsupported, so it never reaches
            // super.
            status = true;
            break;
            case 2:
                status = true;
                break;
            case 3: // Share
                if (shareEnabled) {
                    final Intent intent;
                    if (shareEnabled) {
                        // The stream is a content URI under the app's FileAssetProvider authority,
                        // followed by the asset path from getPhotoPath. The MIME type is fixed to
                        // JPEG whatever the file's extension.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String imagePath = getPhotoPath(photoPosition);
                        // With no full-size file for this position, intent stays null and nothing
                        // is started.
                        if (imagePath != "") {
                            sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.eltetra.katacintaalay.provider.FileAssetProvider/"
                                            + imagePath));
                            intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                status = true;
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return status;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver in onCreate; a second unregister of the same receiver
        // would throw.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the request is interrupted. Only index 0 is
                // checked because exactly one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            }
            default: {
                // Request codes other than 2 are left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void setContentView() {
        // Supplies the layout in which onCreate looks up the recycler and the ad container.
        setContentView(R.layout.photo_index_main);
    }

    @SuppressWarnings("unused")
    public final class PhotoAdapter
            extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private BitmapCache imageLoader = null;
        int photoArrayRes = R.array.Gallery136967_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers run before the constructor body and read resources through the
         * enclosing activity.
         */
        String[] photoFiles = resources.getStringArray(photoArrayRes);
        private Context context;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Thumbnails are loaded through a shared cache instance rather than one owned by this
            // adapter.
            this.imageLoader = BitmapCache.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length; //number of cells
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            if ((holder != null) && (holder.thumbnail != null)) {
                // Thumbnails come from the thumbnail array but live in the same asset folder that
                // getPhotoPath uses for full images.
                String imagePath = "Gallery136967/gallery_769366_707472_136967/" + photoFiles[position];
                ThumbnailTask task = new ThumbnailTask(holder.thumbnail, imagePath);
                // The view is tagged with the path it was bound to. When the cache returns a
                // drawable straight away, it is shown and the tag is cleared; otherwise the tag
                // and the task stay with the view.
                holder.thumbnail.setTag(imagePath);
                BitmapDrawable bmp = imageLoader.loadDrawable(imagePath, task);
                if (bmp != null) {
                    holder.thumbnail.setImageDrawable(bmp);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        public final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // A context menu is attached only when at least one of its two actions is enabled.
                if (wallpaperSupported || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail is a square of the size computed in onCreate, in grid and
                    // list mode alike.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition can be NO_POSITION, and it is passed on unchanged in the
                // extra.
                int position = getAdapterPosition();
                try {
                    // The detail activity is resolved by name at runtime. If the class is missing,
                    // the tap does nothing.
                    Class<?> cls = Class.forName("com.eltetra.katacintaalay.Gallery136967_Content");
                    Intent intent = new Intent(Gallery136967.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery136967.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the menu item id, which onContextItemSelected reads back;
                // NO_POSITION is handled there by deferring to super.
                int id = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, id, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri copyAssetToGallery(int position, boolean isWallpaper) {
        File destinationDir;
        File destinationFile = null;
        Uri destinationUri = null;
        String sourceFile;

        sourceFile = getPhotoPath(position);
        if (sourceFile == "") {
            return null;
        }
        Uri imageUri = Uri.parse(sourceFile);
        if (imageUri == null) {
            return null;
        }
        String imageFile = imageUri.getLastPathSegment();
        // The extension keeps its dot, for example "sunset.png" gives ".png".
        String ext = imageFile.substring(imageFile.lastIndexOf("."));
        // Wallpaper copies drop the original base name but keep its extension, so "sunset.png" is
        // saved as wallpaper.png, then wallpaper1.png and so on.
        if (isWallpaper) {
            if ((imageFile == null) || ("".equals(imageFile))) {
                imageFile = "wallpaper";
                ext = ".jpg";
            } else {
                ext = imageFile.substring(imageFile.lastIndexOf("."));
                imageFile = "wallpaper";
            }
        } else {
            if ((imageFile == null) || ("".equals(imageFile))) {
                imageFile = "image";
                ext = ".jpg";
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destinationDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                            + File.separator + "kata cinta alay");
        } else {
            destinationDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator + "kata cinta alay");
        }

        if (!destinationDir.exists()) {
            // If the folder cannot be created, opening the output in copyAsset throws an
            // IOException and this method returns null.
            destinationDir.mkdirs();
        }

        String destinationPath = destinationDir.getAbsolutePath();
        if (destinationPath != null) {
            destinationPath = uniqueFileUri(destinationPath, imageFile, ext);
        }
        if (destinationPath != null) {
            destinationUri = Uri.parse(destinationPath);
            if (destinationUri != null) {
                destinationFile = new File(destinationUri.getPath());
            }
        }
        if (destinationFile != null) {
            try {
                // openFd only works on assets stored uncompressed in the package. Otherwise it
                // throws an IOException, and this method returns null.
                AssetFileDescriptor fd = getResources().getAssets().openFd(sourceFile);
                copyAsset(fd, destinationFile);
                // The scan lets the media store and gallery apps see the copy; setAsWallpaper then
                // looks it up by path.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                destinationUri = null;
            }
        }

        return destinationUri;
    }

    private static String uniqueFileUri(String path, String prefix, String extension) {
        File file = new File(path, prefix + extension);
        int count = 0;
        while (file.exists()) {
            file = new File(path, prefix + (++count) + extension);
        }
        return "file://" + path + File.separator + file.getName();
    }

    private String getPhotoPath(int position) {
        // Reads the full-size photo array, which differs from the adapter's thumbnail array. An
        // empty entry yields "", which callers test for.
        String[] photoFiles = getResources().getStringArray(R.array.Gallery136967_photo_files);
        return photoFiles[position] != "" ? "Gallery136967/gallery_769366_707472_136967" + "/" + photoFiles[position] : "";
    }

    private void setAsWallpaper(int position) {
        if (!wallpaperSupported) {
            return;
        }
        // On newer platforms, or when the fallback helper can attach data, the image goes through
        // a chooser; on other platforms the asset is streamed straight into WallpaperManager.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperFallback.supportsAttachData())) {
            Uri contentUri = null;
            if (wallpaperSupported) {
                String sourceFile = getPhotoPath(position);
                if (sourceFile != "") {
                    // wallpaperSupported is true here, so it acts as isWallpaper and the copy is
                    // named "wallpaper".
                    Uri copyUri = copyAssetToGallery(position, wallpaperSupported);
                    if (copyUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(copyUri.getPath());
                    String filePath = file.getAbsolutePath();
                    ContentResolver resolver = getContentResolver();
                    // Looks the copy up by its file path in the DATA column. The scan broadcast
                    // sent during the copy may not have been handled yet, so when no row is found
                    // but the file exists, a row is inserted directly.
                    Cursor wallpaperCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                    if ((wallpaperCursor != null) && (wallpaperCursor.moveToFirst())) {
                        // Example: an _ID of 42 gives the images URI with "/42" appended.
                        int fileId = wallpaperCursor.getInt(wallpaperCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        contentUri = getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (wallpaperCursor != null) {
                        wallpaperCursor.close();
                    }
                }
                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets whichever app handles the chooser read and write the media store entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent itself, not to the wrapped
                    // attach-data intent.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        // If no activity can take the chooser, the fallback screen is tried first,
                        // then a direct WallpaperManager write of the original asset.
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No activity can handle the chooser, fall back to setting the wallpaper directly
                        if (WallpaperFallback.hasFallback()) {
                            WallpaperFallback.showFallback(this);
                        } else {
                            try {
                                if (sourceFile != "") {
                                    try {
                                        // Set before setStream so the change broadcast that the
                                        // write triggers finds it true and shows the success
                                        // toast.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(sourceFile);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e1) {
                                        // Cleared on failure so that a later wallpaper change made
                                        // elsewhere does not show a success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        } else {    // Set the wallpaper directly on older platforms
            // Streams the original asset into WallpaperManager without copying it to storage or
            // using the media store.
            try {
                String sourceFile = getPhotoPath(position);
                if (sourceFile != "") {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(sourceFile);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                    getActivityTitleForAnalytics();
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the descriptor's stream to the file in 8 KB chunks until read returns -1. Errors are
     * printed and rethrown so copyAssetToGallery can return null. Both streams are closed in
     * finally, and closing the output flushes its buffered bytes, so an error there also reaches
     * the caller.
     */
    private static void copyAsset(AssetFileDescriptor fd, File out) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            while ((read = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED once registered in onCreate, and shows a toast only for
     * changes this activity started directly.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery136967_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed label for this screen type, independent of the localized title above.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a resource array shared under the activity_000 prefix.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // helper is static, so it is shared by every instance of this activity.
        return helper.isReachable(this,
                "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
