/*
 * Shows the activity's bundled photo assets as a grid of square thumbnails. A tap opens the detail
 * activity at that position, and a long press offers "set as wallpaper" and "share". Setting a
 * wallpaper first needs the external-storage write permission. With it, the code either streams
 * the asset straight into WallpaperManager, or copies it to the public Pictures folder, finds or
 * adds its MediaStore row, and offers an ATTACH_DATA chooser. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy; it shows a success toast when a wallpaper change
 * arrives while wallpaperPending is set. Adapter positions serve as item ids into both photo
 * string arrays.
 */
package com.eltetra.katacintaalay;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import java.io.OutputStream;

public class Gallery136966 extends AndromoActivity {
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 just before the permission request so that onRequestPermissionsResult can match it
     * in its case 2.
     */
    int permissionRequestCode;
    PhotoAdapter adapter;
    int styleId = -1;
    /**
     * Keeps the chosen position across the asynchronous permission request, so the grant callback
     * can set that same photo.
     */
    private int pendingItemId;
    private int selectedPosition = -1;
    /**
     * Fixed when the activity is built; it decides both whether the wallpaper menu entry exists
     * and whether setAsWallpaper does anything.
     */
    private boolean canSetWallpaper = !FeatureSupport.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Set only on the paths that call WallpaperManager.setStream directly, and cleared on failure
     * or by the receiver. A wallpaper set through the chooser therefore gets no toast from this
     * activity.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();
    /**
     * Computed in onCreate before the adapter is made; every ThumbnailHolder reads it to size its
     * square image.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 picks a GridLayoutManager with spacing; 0 and any other value pick a single-column
     * LinearLayoutManager.
     */
    private int layoutMode = 1;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    private Uri exportPhotoUri(int itemId, boolean isWallpaper) {
        String path = getPhotoPath(itemId);
        if (path == "") {
            return null;
        }
        File outputFile = null;
        Uri assetUri = Uri.parse(path);
        if (assetUri == null) {
            return null;
        }
        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot. The asset name must contain a dot: otherwise lastIndexOf
        // gives -1 and substring(-1) throws.
        String fileExt = fileName.substring(fileName.lastIndexOf("."));

        if (isWallpaper) {
            if (fileName == null || "".equals(fileName)) {
                fileName = "wallpaper";
                fileExt = ".jpg";
            }
            else {
                fileExt = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
        }
        else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExt = ".jpg";
            }
        }

        File picDir; 
        // Build 8 and later have getExternalStoragePublicDirectory; older builds build the same
        // Pictures path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "kata cinta alay");
        }
        else {
			picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "kata cinta alay");
        }
		// Creates the folder and any missing parents on the first export.
		if (!picDir.exists()) {
			picDir.mkdirs();
		}
        
        String outputPath = picDir.getAbsolutePath();
        
        if (outputPath != null) {
            outputPath = uniqueFileUri(outputPath, fileName, fileExt);
        }
        if (outputPath != null) {
            assetUri = Uri.parse(outputPath);
            if (assetUri != null) {
                outputFile = new File(assetUri.getPath());
            }
        }
        else {
            assetUri = null;
        }

		if (outputFile != null) {
			try {
				// AssetManager.openFd throws FileNotFoundException, an IOException, for compressed
				// assets. The copy and the media scan are then skipped and no address is returned.
				copyAssetToFile(getResources().getAssets().openFd(path), outputFile);
				// The scan broadcast is asynchronous, so the MediaStore row may not exist yet when
				// setAsWallpaper queries for it. That method handles this by inserting a row
				// itself.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, assetUri);
				sendBroadcast(mediaScanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				assetUri = null;
			}
		}

        return assetUri;
    }

    /**
     * itemId is an adapter position that indexes the photo_files array. This array must line up
     * entry for entry with photo_index_files, which the adapter uses for thumbnails. An index
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int itemId) { 
        Resources resources = getResources();
        String sources[] = resources.getStringArray(R.array.Gallery136966_photo_files);
        return (sources[itemId] != "") ? "Gallery136966/gallery_769366_707472_136966/" + sources[itemId] : "";
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFileUri(String basePath, String fileName, String fileExt) {
        String nameAndExt = fileName + fileExt;
        File file = new File(basePath, nameAndExt);
        int count = 0;
        // Example: with wallpaper.jpg and wallpaper1.jpg present, the loop checks count 1, then 2,
        // and returns .../wallpaper2.jpg.
        while (file.exists()) {
            count++;
            nameAndExt = fileName + count + fileExt;
            file = new File(basePath, nameAndExt);
        }
        return "file://" + basePath + File.separator + nameAndExt;
    }

	/**
	 * Copies the descriptor's stream to the file in 8 KB chunks. Errors are printed and then
	 * rethrown, so exportPhotoUri can clear its result and skip the scan.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File destination) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			int len;
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

    private void setAsWallpaper(int itemId) {
        if (canSetWallpaper) {
			// Build 9 and later, or any build where the attach intent is supported, take the
			// export-and-chooser path below. Older builds without it write the asset straight to
			// WallpaperManager.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.supportsAttachData()) {
                if (canSetWallpaper) {
					String photoPath = getPhotoPath(itemId);
					if (photoPath != "") {
						try {
							// Raised before setStream because the wallpaper-changed broadcast that
							// setStream causes must find the flag already set.
							wallpaperPending = true;
							InputStream in = getResources().getAssets().open(photoPath);
							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
							try {
								wallpaperManager.setStream(in);
							} finally {
								// Closes the asset stream even when setStream throws, so a failed
								// attempt does not leave the asset open.
								in.close();
							}
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
                }
			} else {
				if (canSetWallpaper) {
					String photoPath = getPhotoPath(itemId);
					if (photoPath != "") {
						Uri attachUri = null;
						// canSetWallpaper is always true inside this branch, so the export is
						// always named as a wallpaper.
						Uri exportedUri = exportPhotoUri(itemId, canSetWallpaper);
						if (exportedUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File mediaFile = new File(exportedUri.getPath());
						String photoPathStr = mediaFile.getAbsolutePath();
						// Looks up the MediaStore row whose DATA column equals the exported file's
						// absolute path, asking only for its _ID.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { photoPathStr }, null);
						// A found row gives a content Uri of the form EXTERNAL_CONTENT_URI/<id>,
						// which other apps can open through the chooser.
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							attachUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
						}
						else if (mediaFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, photoPathStr);
							attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (attachUri != null) {
							// ATTACH_DATA lets the user pick any app that sets an image as
							// something. The grant flags give that app access to the content Uri.
							Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							attachIntent.setDataAndType(attachUri, "image/*");
							attachIntent.putExtra("mimeType", "image/*");
							attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException anfe) {
								if (WallpaperFallback.hasFallback()) {
								    WallpaperFallback.showFallback(this);
								}
								else {
									try {
										if (photoPath != "") {
											try {
												wallpaperPending = true;
												InputStream in = getResources().getAssets().open(photoPath);
												WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
												try {
													wallpaperManager.setStream(in);
												} finally {
													in.close();
												}
												getActivityTitleForAnalytics();
											} catch (IOException e) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e) {
									}
								}
							}
						}
					}
				}
			}
		}
    }
    
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,  Intent intent) {
            // ACTION_WALLPAPER_CHANGED arrives for every wallpaper change. Only one started by
            // this activity's direct path, marked by the flag, gets the toast. The flag is then
            // cleared so a later outside change is ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    } 

    /**
     * Binds one thumbnail per entry of photo_index_files. Images come through the shared
     * BitmapCache, with a ThumbnailTask supplied for entries the cache cannot return at once.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private BitmapCache bitmapCache = null;
        private final LayoutInflater inflater;
        private Context context;
        int photoIndexArrayId = R.array.Gallery136966_photo_index_files;
        Resources resources = Gallery136966.this.getResources();
        /**
         * Field initializers run before the constructor body, so the names come from the outer
         * activity's resources at construction.
         */
        String[] photoNames = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            bitmapCache = BitmapCache.getInstance(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder vh = (ThumbnailHolder)viewHolder;
            if (vh != null) {
                if (vh.thumbnail != null) {
                    String photoPath = "Gallery136966/gallery_769366_707472_136966" + "/" + photoNames[position];
                    ThumbnailTask task = new ThumbnailTask(vh.thumbnail, photoPath);
                    // The tag holds the requested path while the image may still be loading. It is
                    // cleared when the cache returns a drawable straight away, and that drawable
                    // is shown at once.
                    vh.thumbnail.setTag(photoPath);
                    BitmapDrawable drawable = bitmapCache.loadDrawable(photoPath, task);
                    if (drawable != null) {
                        vh.thumbnail.setImageDrawable(drawable);
                        vh.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // Long presses get a menu only when at least one action, wallpaper or share, is
                // possible.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                int itemPosition = getAdapterPosition();

                try {
                    // The detail activity is found by name. If that class cannot be loaded, the
                    // tap does nothing.
                    Class<?> clazz = Class.forName("com.eltetra.katacintaalay.Gallery136966_Content");
                    Intent intent = new Intent(Gallery136966.this, clazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail activity receives the tapped position under "index_position";
                    // CLEAR_TOP reuses a running instance of it instead of stacking another.
                    intent.putExtra("index_position", itemPosition);
                    ActivityLauncher.launch(Gallery136966.this, intent);
                } catch (ClassNotFoundException e1) {
                    return;
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group names the action: 1 for
                // wallpaper, 3 for share. onContextItemSelected decodes both.
                int itemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 2 matches permissionRequestCode. Only a grant retries pendingItemId; a denial or an
        // empty result (a cancelled request) does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Groups handled here report true; any other group, or an item with no position, is
        // answered by the superclass.
        boolean result = true;
        int itemId = item.getItemId();

        // RecyclerView.NO_POSITION is returned when the holder had no adapter position. Such items
        // are left to the superclass.
        if (itemId != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1: {
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        pendingItemId = itemId;
                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial, explain first. Only the OK button requests
                            // the permission; Cancel closes the dialog and nothing else happens.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    String rationaleMessage = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int whichButton) {
                                            switch (whichButton) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery136966.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                    break;
                                            }
                                        }
                                    };
                                    android.support.v7.app.AlertDialog alertDialog =  new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(rationaleMessage)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create();
                                    alertDialog.show();
                            }
                            else {
                                ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // Permission already held: set the wallpaper at once without a request
                            // round trip.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                }
                break;

                case 2:
                break;

                case 3: {
                    if (canShare) {
                        Intent intent = getShareImageIntent(itemId);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
                break;

                default: {
                    result = super.onContextItemSelected(item);
                }
                break;
            }
        }
        else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    /**
     * Shares the asset by content Uri, built from the provider authority plus the asset path, so
     * no file copy is needed. Returns null for an empty path, and the caller then starts nothing.
     * The type is always image/jpeg, whatever the file.
     */
    private Intent getShareImageIntent(int itemId) {
        Intent intent = null;
        if (canShare) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String path = getPhotoPath(itemId);
            if (path != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.eltetra.katacintaalay.provider.FileAssetProvider/" + path));
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    @Override
    protected String getActivityTitleForAnalytics() { 
        return getString(R.string.Gallery136966_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() { 
        return "Photo Index"; 
    } 

    @Override
    protected boolean isParentReachable() { 
        // parentHelper is static, so all instances of this activity share it.
        return parentHelper.isReachable(this, "material"); 
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the activity's whole life and unregistered in onDestroy, so the toast can
        // appear after a chooser or fallback returns.
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
        if (styleId == -1) {
            styleId = ThemeResolver.getStyle(this);
        }

        setToolbarTitle(R.string.Gallery136966_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Example: a 1000x1600 display gives min(333, 533) = 333; 1000/333 = 3, which is below
            // 1000/333.0 ≈ 3.003, so spanCount becomes 4. The size is then 1000/4 = 250, and four
            // thumbnails fill the width exactly.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = (display.getWidth() / thumbnailSize);
            // Rounds the column count up when the width is not an exact multiple. The final size
            // then shrinks so the columns still fit.
            if (spanCount < ((double)display.getWidth() / thumbnailSize)) {
                ++spanCount;
            }
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);
            // The 4.0f spacing is added only in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
        
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAds(this, adContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }
}
