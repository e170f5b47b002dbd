/*
 * Backs a ListView of OptionalSectionalModal rows, each a check box labelled with the item's text.
 * getView reuses convertView and inflates list_view_item_checkbox only when none is given. Text
 * and checked state are set from the modal on every call, so a recycled row never keeps a previous
 * item's state.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.app.EdugorillaTest1.Modals.OptionalSectionalModal;
import com.app.EdugorillaTest1.R;

import java.util.List;

/* Optional sections of a test, each with a check box; the dialog's item click toggles the check box */
public class OptionalSectionalAdapter extends BaseAdapter {

    private Context context;
    private List<OptionalSectionalModal> list;

    public OptionalSectionalAdapter(Context context, List<OptionalSectionalModal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_item_checkbox, parent, false);
        }
        CheckBox checkBox = convertView.findViewById(R.id.list_view_item_checkbox);
        OptionalSectionalModal modal = list.get(position);
        checkBox.setText(modal.getItemText());
        // The box shows the modal's stored state. A change made to the modal appears only when
        // getView runs again for that row.
        checkBox.setChecked(modal.isChecked());
        return convertView;
    }
}
