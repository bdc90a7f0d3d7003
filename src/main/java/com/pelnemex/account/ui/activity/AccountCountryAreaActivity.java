/*
 * Shows a searchable list of countries with their dialing codes and records the one the user
 * picks. initView loads the full list, copies it into the adapter, preselects the entry matching
 * the default code and wires a search box whose every change rebuilds the adapter's list from the
 * full list. Picking a row writes the choice into the shared holders CountryAreaData,
 * CountrySelection and CountryCodeStore, then finishes the screen; no result intent is set here. A
 * touch outside a focused text field calls closeKeyBord.
 */
package com.pelnemex.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.account.databinding.ActivityAccountCountryAreaBinding;
import com.pelnemex.documentscan.R;

import lib.account.core.AccountTransitions;
import lib.account.core.data.country.CountryAreaData;
import lib.account.core.data.country.CountryAreaData.CountryModel;
import lib.account.core.store.CountryCodeStore;
import lib.account.core.store.CountrySelection;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AccountCountryAreaActivity extends BaseAccountActivity<ActivityAccountCountryAreaBinding> {
    public static final String DEFAULT_KEY = "default_key";
    private String mDefaultCode = "+86";
    private List<CountryModel> mCountryModelList;
    private CountryAdapter mAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN checks whether to hide the keyboard. Other actions go to the window
        // first and reach the activity's own handling only if the window did not consume them.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, motionEvent)) {
                closeKeyBord();
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void initVariables(@NotNull Intent intent) {
        super.initVariables(intent);
        // A null extra keeps the "+86" fallback. A code that is present but matches no country
        // leaves no row preselected.
        String defaultCode = intent.getStringExtra(DEFAULT_KEY);
        if (defaultCode != null) mDefaultCode = defaultCode;
    }

    private View.OnClickListener leftListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finishWithAnimation();
        }
    };

    /**
     * 判断是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {// 判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with left 100 and width 200, right is 300, and a touch at x 300 returns
            // true and closes the keyboard.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击的是输入框区域，保留点击EditText的事件
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        // 如果焦点不是EditText则返回false
        return false;
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    public boolean isFitSystem() {
        return true;
    }

    private void finishWithAnimation() {
        AccountTransitions.finishActivity(this);
    }

    @Override
    public boolean isStatusBarDark() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        viewBinding.includeAccountTitle.ivLeft.setOnClickListener(leftListener);
        viewBinding.includeAccountTitle.tvRight.setVisibility(View.INVISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setVisibility(View.VISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setText(R.string.account_select_country_area);
        // The full, unfiltered list. It must be set before any search text changes, because
        // filterDataByKey rebuilds the adapter's list from it.
        mCountryModelList = CountryAreaData.loadCountries(getApplicationContext());
        mAdapter = new CountryAdapter(this);
        mAdapter.countryModels.addAll(mCountryModelList);
        // 选中默认区号
        int index = 0;
        // Preselection stops at the first exact code match: if several countries share a code,
        // only the first is chosen, and if none match, nothing is selected. selectItem also
        // publishes the choice to the shared holders, so just opening the screen with a matching
        // code records it.
        for (CountryModel model : mAdapter.countryModels) {
            if (model.code.equals(mDefaultCode)) {
                mAdapter.selectItem(index);
                break;
            }
            index++;
        }
        viewBinding.lvCountryCode.setAdapter(mAdapter);

        viewBinding.lvCountryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current, possibly filtered list, so this selects
                // the row the user sees, not the entry at that index in the full list.
                mAdapter.selectItem(position);
                mAdapter.notifyDataSetChanged();
                finishWithAnimation();
            }
        });

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field text instead of the changed slice s, so each keystroke
                // filters from scratch.
                String key = viewBinding.etSearch.getText().toString();
                filterDataByKey(key);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initViewModel() {

    }

    //过滤数据，key可以为国家名、国家编号
    private synchronized void filterDataByKey(String key) {
        // 过滤后的符合条件的数据
        List<CountryModel> tempFilterList = new ArrayList<>();

        if (TextUtils.isEmpty(key)) { // key为空，默认显示全部数据
            tempFilterList.addAll(mCountryModelList);
        } else { // key不为空，过滤符合条件的数据
            key = key.toLowerCase();  // 将字母统一变为小写。
            // 遍历所有数据
            for (CountryModel CM : mCountryModelList) {
                String countryName = CM.name.toLowerCase(); // 国家名
                // A name match skips the code check via continue, so a country is added at most
                // once even when its name and code both match.
                if (countryName.startsWith(key) || countryName.contains(key)) {
                    tempFilterList.add(CM);
                    continue;
                }

                // Codes are compared without lowercasing against the already lowercased key. For
                // example, typing 86 matches a code such as +86 through contains.
                String countryCode = CM.code; // 国家编号
                if (countryCode.startsWith(key) || countryCode.contains(key)) {
                    tempFilterList.add(CM);
                }
            }
        }

        //刷新适配器数据
        mAdapter.countryModels.clear();
        // Refilling the same list object after the clear keeps getCount and getView reading the
        // filtered data, since the adapter holds no other copy.
        mAdapter.countryModels.addAll(tempFilterList);
        mAdapter.notifyDataSetChanged();
    }

    public class CountryAdapter extends BaseAdapter {
        public List<CountryModel> countryModels = new ArrayList<>();

        public LayoutInflater inflater;
        public CountryModel selectedModel;

        public CountryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Sets selectedModel and writes the model and its code into CountryAreaData's static
         * fields, CountrySelection and CountryCodeStore's holder. An out-of-range position throws
         * from get.
         */
        public void selectItem(int position) {
            CountryModel model = countryModels.get(position);
            selectedModel = model;
            CountryAreaData.selectedCode = model.code;
            CountryAreaData.selectedCountry = model;
            CountrySelection.INSTANCE.select(model);
            int storeState = CountryCodeStore.state;
            CountryCodeStore.Holder.INSTANCE.setCode(selectedModel.code);
        }

        @Override
        public int getCount() {
            return countryModels.size();
        }

        @Override
        public Object getItem(int position) {
            return countryModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when no convertView is offered. Its
            // ViewHolder is stored in the tag, so reused rows skip the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_account_area_item, null, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CountryModel currentModel = countryModels.get(position);
            String countryStr = new StringBuilder(currentModel.name).append(" (")
                    .append(currentModel.code).append(")").toString();
            // Selection is matched by name, not by object or position, so the chosen row stays
            // marked after filtering rebuilds the list.
            boolean isSelected = (selectedModel != null) && (selectedModel.name.equals(currentModel.name));

            holder.contentText.setText(countryStr);
            holder.contentText.setSelected(isSelected);
            holder.iconView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        public class ViewHolder {
            public TextView contentText;
            public ImageView iconView;

            public ViewHolder(View view) {
                contentText = (TextView) view.findViewById(R.id.tv_content);
                iconView = (ImageView) view.findViewById(R.id.iv_icon);
            }
        }
    }
}
