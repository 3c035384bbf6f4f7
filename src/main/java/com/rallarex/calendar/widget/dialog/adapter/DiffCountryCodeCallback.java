/*
 * Tells DiffUtil that two country entries are the same row when their phone codes are equal.
 */
package com.rallarex.calendar.widget.dialog.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.rallarex.calendar.model.CountryCodeModel;

/**
 * 比较数据是否相同
 */
public class DiffCountryCodeCallback extends DiffUtil.ItemCallback<CountryCodeModel> {

    @Override
    public boolean areItemsTheSame(@NonNull CountryCodeModel oldItem, @NonNull CountryCodeModel newItem) {
        return TextUtils.equals(oldItem.getPhoneCode(), newItem.getPhoneCode());
    }

    @Override
    public boolean areContentsTheSame(@NonNull CountryCodeModel oldItem, @NonNull CountryCodeModel newItem) {
        // Returning false makes every matched pair count as changed, so DiffUtil rebinds each row
        // that is kept.
        return false;
    }

}
