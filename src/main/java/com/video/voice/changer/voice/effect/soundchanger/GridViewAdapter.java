/*
 * Adapts an array of file paths to grid cells, one per path, showing a video thumbnail with a play
 * or placeholder icon, or an audio icon for paths ending in .mp3. Items and ids are simply the
 * positions, so callers index back into their own array. Any failure while building a cell shows a
 * toast and opens AcquiringSound through the given activity.
 */
package com.video.voice.changer.voice.effect.soundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Static, so every new adapter replaces the inflater all instances use.
     */
    private static LayoutInflater inflater = null;
    private String[] filepaths;
    private String[] filenames;
    private Activity activity;
    public GridViewAdapter(Context context, Activity activity, String[] filepaths) {
        this.context=context;
        this.activity = activity;
        this.filepaths = filepaths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // A null array throws a NullPointerException that is caught here, so the grid shows 0
        // cells.
        try{
            return this.filepaths.length;
        } catch (Error b){
        } catch (Exception b){
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try{
            // A recycled cell is reused as it is, so each branch below has to reset the images it
            // changed.
            if (convertView == null)
                vi = inflater.inflate(R.layout.gridviewsingleitem, null);

            ImageView image_t = vi.findViewById(R.id.image_t);
            ImageView playbtn =vi.findViewById(R.id.imageView2);
            // The match is case-sensitive, so "clip.MP4" goes to the last branch, which treats it
            // the same way as .mp4.
            if (this.filepaths[position].endsWith(".mp4")) {
                // MICRO_KIND gives a small thumbnail, and the result is null when no frame can be
                // decoded, as for a non-video file, which then gets the noimage icon.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.filepaths[position], MediaStore.Images.Thumbnails.MICRO_KIND);
                image_t.setImageBitmap(thumbnail);
                playbtn.setVisibility(View.VISIBLE);
                playbtn.bringToFront();
                if(thumbnail==null){
                    playbtn.setImageResource(R.drawable.noimage);
                }
                else
                playbtn.setImageResource(R.drawable.play);
            }else if(this.filepaths[position].endsWith(".mp3")){
                // Audio cells clear any thumbnail left from a recycled video cell before the audio
                // icon is set.
                image_t.setImageBitmap(null);
                playbtn.setImageResource(R.drawable.playaudio);
            }
            else {
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(this.filepaths[position], MediaStore.Images.Thumbnails.MICRO_KIND);
                image_t.setImageBitmap(thumbnail);
                playbtn.setVisibility(View.VISIBLE);
                playbtn.bringToFront();
                if(thumbnail==null){
                    playbtn.setImageResource(R.drawable.noimage);
                }
                else
                playbtn.setImageResource(R.drawable.play);
            }
        }catch (OutOfMemoryError b){
            // Thumbnail decoding can run out of memory; any failure shows a toast and opens
            // AcquiringSound, and the view is still returned.
            Toast.makeText(context, "Please use again", Toast.LENGTH_LONG)
                    .show();
            Intent inthome = new Intent(this.context,AcquiringSound.class);
            this.activity.startActivity(inthome);
        }
        catch (Exception b){
            Toast.makeText(context, "Please use again", Toast.LENGTH_LONG)
                    .show();
            Intent inthome = new Intent(this.context,AcquiringSound.class);
            this.activity.startActivity(inthome);
        }
        return vi;
    }
}
