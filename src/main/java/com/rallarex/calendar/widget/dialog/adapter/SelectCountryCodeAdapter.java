/*
 * Lists country dialling codes, marks the entry whose Chinese name equals the keyword, and filters
 * the list by search text. The filter builds a new list from sourceList and publishes it with
 * setDiffNewData. DiffCountryCodeCallback then matches rows by phone code, so only changed rows
 * are animated.
 */
package com.rallarex.calendar.widget.dialog.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CountryCodeModel;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryCodeAdapter extends BaseQuickAdapter<CountryCodeModel, BaseViewHolder> implements Filterable {

    /**
     * Compared for exact equality with each item's Chinese name to decide which row shows the
     * check mark.
     */
    public String keyword = "";
    public List<CountryCodeModel> filteredList = new ArrayList<>();
    /**
     * The list given to the constructor, which every filter pass searches, so narrowing the search
     * never loses entries.
     */
    public List<CountryCodeModel> sourceList;

    public SelectCountryCodeAdapter(@NonNull List<CountryCodeModel> data) {
        super(R.layout.item_country_code, data);
        // Installed here so every later setDiffNewData call diffs by phone code.
        this.setDiffCallback(new DiffCountryCodeCallback());
        sourceList = data;

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CountryCodeModel item) {
        helper.setText(R.id.tv_name, item.getCn());
        helper.setText(R.id.tv_code, "(" + item.getPhoneCode() + ")");
        ImageView imgSelect = helper.getView(R.id.img_select);
        // Hidden first because recycled rows would otherwise keep the mark of a previous item.
        imgSelect.setVisibility(View.GONE);

        if (TextUtils.equals(keyword, item.getCn())) {
            imgSelect.setVisibility(View.VISIBLE);
        }
    }

    public void setKeyword(String kw) {
        keyword = kw;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    // Empty search text restores the full source list.
                    filteredList = sourceList;
                } else {
                    List<CountryCodeModel> filteredList_temp = new ArrayList<>();
                    for (CountryCodeModel item : sourceList) {
                        // A case-sensitive substring match on phone code, Chinese name or English
                        // name; e.g. "86" keeps every entry whose code contains "86".
                        if (item.getPhoneCode().contains(charString) || item.getCn().contains(charString) || item.getEn().contains(charString)) {
                            filteredList_temp.add(item);
                        }
                    }
                    filteredList = filteredList_temp;
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                List<CountryCodeModel> values = (List<CountryCodeModel>) filterResults.values;
                // setDiffNewData diffs the filtered list against the shown one, so only inserted,
                // removed or changed rows are updated.
                setDiffNewData(values);
            }
        };
    }
}
