package com.jalleno.www.Shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleno.www.R;

import java.util.ArrayList;

/**
 * Language spinner rows for the get-started and settings screens: a flag and the language's own
 * name. Both lists are read by the same position, so they must have the same order and size. The
 * drop-down uses the same row as the closed spinner.
 */
public class settings_GetStarted_Language_Spinner_Adapter extends BaseAdapter {
    Context context;
    ArrayList<String> languageNameList;
    ArrayList<Integer> languageFlagIdRefList;
    LayoutInflater inflater;

    public settings_GetStarted_Language_Spinner_Adapter(Context context, ArrayList<String> languageNameList, ArrayList<Integer> languageFlagIdRefList) {
        this.context = context;
        this.languageNameList = languageNameList;
        this.languageFlagIdRefList = languageFlagIdRefList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return languageNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return languageNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.settings_get_started_language_spinner_row, parent, false);
        }
        ImageView languageFlagIV = convertView.findViewById(R.id.languageFlagIV);
        TextView languageNameTV = convertView.findViewById(R.id.languageNameTV);
        languageFlagIV.setImageResource(languageFlagIdRefList.get(position));
        languageNameTV.setText(languageNameList.get(position));
        return convertView;
    }
}
