/*
 * Feeds the sound grid: each position maps to the display name at the same index in the given
 * array and is shown as one TextView cell. getItemId is the position itself.
 */
package app.ringtone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratetia.taylorswiftringtones.R;

/**
 * The grid's adapter: one cell per display name.
 */
public class SoundAdapter extends BaseAdapter {
    private final Context context;
    private final String[] sounds;

    public SoundAdapter(Context context, String[] sounds) {
        this.context = context;
        this.sounds = sounds;
    }

    @Override
    public int getCount() {
        return sounds.length;
    }

    @Override
    public Object getItem(int position) {
        return sounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text changes; the root of item_sound must be a
        // TextView or this cast fails.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sound, parent, false);
        }
        cell.setText(sounds[position]);
        return cell;
    }
}
