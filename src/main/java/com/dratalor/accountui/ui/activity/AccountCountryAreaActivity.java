/*
 * Shows a searchable list of country entries with their dialing codes and marks the entry whose
 * code matches a default code. initVariables may replace that default from the launching intent,
 * and initView uses it when it builds the list, so the intent's code counts only if initVariables
 * has already run. Picking a row publishes the chosen entry through LoginStateObservable and
 * closes the screen with an animation. Typing in the search box rebuilds the adapter's list from
 * the full, unfiltered entry list. A down touch outside a focused EditText closes the soft
 * keyboard.
 */
package com.dratalor.accountui.ui.activity;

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

import com.pelnemex.documentscan.R;
import com.dratalor.accountui.databinding.WxaccountActivityAccountCountryAreaBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.account.report.CountryCodes;
import navigation.ActivityNavigator;
import app.login.state.LoginStateObservable;

public class AccountCountryAreaActivity extends BaseAccountActivity<WxaccountActivityAccountCountryAreaBinding> {
    /**
     * Intent extra key whose string value, when present, replaces the code used to preselect an
     * entry.
     */
    public static final String DEFAULT_KEY = "default_key";
    /**
     * Master list that filtering never changes; filterDataByKey always rebuilds the adapter's list
     * from this one.
     */
    private List<CountryCodes.CountryEntry> mCountryModelList;
    private CountryAreaAdapter mAdapter;
    /**
     * Fallback value; initVariables replaces it with the DEFAULT_KEY extra when the intent has one.
     */
    private String mDefaultCode = "+86";
    /**
     * Back arrow in the title bar; it closes the screen the same way the system back key does.
     */
    private View.OnClickListener leftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithAnimation();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is a down touch: the keyboard is hidden if the focused view is an EditText and
        // the touch lands outside it, and then the event is dispatched as usual.
        if (ev.getAction() == 0) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                closeKeyBord();
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void initVariables(@NotNull Intent intent) {
        super.initVariables(intent);
        String defaultCode = intent.getStringExtra(DEFAULT_KEY);
        // A missing extra keeps the "+86" fallback; an empty string is kept and then matches no
        // entry.
        if (defaultCode != null) mDefaultCode = defaultCode;
    }

    @Override
    public void initView() {
        viewBinding.includeAccountTitle.ivLeft.setOnClickListener(this.leftListener);
        viewBinding.includeAccountTitle.tvRight.setVisibility(View.INVISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setVisibility(View.VISIBLE);
        viewBinding.includeAccountTitle.tvTitle.setText(R.string.account_select_country_area);
        mCountryModelList = CountryCodes.getCountries(getApplicationContext());
        mAdapter = new CountryAreaAdapter(this);
        // The adapter gets its own list filled from the master list, so clearing and refilling it
        // during a search leaves mCountryModelList whole.
        mAdapter.models.addAll(mCountryModelList);
        // Preselect the entry whose code matches the default code
        int i = 0;
        // i tracks the position of entry, so the fetched item is the same object. Only the first
        // match is taken, and if nothing matches then nothing is selected or published.
        for (CountryCodes.CountryEntry entry : (ArrayList<CountryCodes.CountryEntry>) mAdapter.models) {
            if (mDefaultCode.equals(entry.code)) {
                CountryCodes.CountryEntry selected = (CountryCodes.CountryEntry) mAdapter.models.get(i);
                mAdapter.selectedModel = selected;
                // The preselected entry is published before the list is shown, so observers see
                // the default even when the user leaves without picking.
                LoginStateObservable.instance.publishState(selected);
                break;
            }
            i++;
        }
        viewBinding.lvCountryCode.setAdapter(mAdapter);
        this.viewBinding.lvCountryCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position refers to the current, possibly filtered adapter list, so the lookup
            // uses mAdapter.models and not the master list.
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                CountryCodes.CountryEntry entry = (CountryCodes.CountryEntry) mAdapter.models.get(i);
                mAdapter.selectedModel = entry;
                LoginStateObservable.instance.publishState(entry);
                // Redraws the rows so the check mark moves to the new choice before the screen
                // closes.
                mAdapter.notifyDataSetChanged();
                finishWithAnimation();
            }
        });
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Reads the field's whole text on every edit, so deleting characters widens the list
            // again.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String verify = viewBinding.etSearch.getText().toString();
                filterDataByKey(verify);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isStatusBarDark() {
        return true;
    }

    @Override
    public boolean isFitSystem() {
        return true;
    }

    @Override
    public void initViewModel() {
    }

    /**
     * Returns true only when the view is an EditText and the touch falls outside its rectangle; a
     * null view or any other view gives false. Points exactly on an edge count as outside. For
     * example, with an EditText at window position (40,200) and size 300x50, a touch at (100,300)
     * fails 200<y<250 and returns true.
     */
    public boolean isShouldHideInput(View view, MotionEvent motionEvent) {
        if (view != null && (view instanceof EditText)) {
            int[] iArr = {0, 0};
            view.getLocationInWindow(iArr);
            int i = iArr[0];
            int i2 = iArr[1];
            int height = view.getHeight() + i2;
            int width = i + view.getWidth();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (x > ((float) i) && x < ((float) width) && y > ((float) i2) && y < ((float) height)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive match on the name, tried first, then on the code. The code is compared as
     * stored against the lowercased query, so "86" finds "+86" through contains. The else-if adds
     * each entry at most once, and an empty query restores every entry.
     */
    private synchronized void filterDataByKey(String str) {
        List arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            arrayList.addAll(mCountryModelList);
        } else {
            String str2 = str.toLowerCase();
            for (CountryCodes.CountryEntry entity : mCountryModelList) {
                String lowerCase = entity.name.toLowerCase();
                if (lowerCase.startsWith(str2) || lowerCase.contains(str2)) {
                    arrayList.add(entity);
                } else if (entity.code.startsWith(str2) || entity.code.contains(str2)) {
                    arrayList.add(entity);
                }
            }
        }
        // The adapter's list is refilled in place, so the ListView keeps the same adapter and only
        // needs a change notice.
        mAdapter.models.clear();
        mAdapter.models.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    private void finishWithAnimation() {
        ActivityNavigator.closeWithAnimation(this);
    }

    /**
     * Holds the entries now shown and the selected entry. Rows reuse recycled views, with each
     * row's ItemViewHolder stored as its tag.
     */
    public final class CountryAreaAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public CountryCodes.CountryEntry selectedModel;
        public ArrayList models = new ArrayList();

        public CountryAreaAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int i) {
            return models.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position, so it changes whenever filtering reorders or drops
            // rows.
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate;
            ItemViewHolder itemViewHolder;
            // A new row is inflated, and its holder attached as the tag, only when no recycled
            // view is passed in; a recycled view brings its holder with it.
            if (view == null) {
                inflate = inflater.inflate(R.layout.wxaccount__layout_account_area_item, null, false);
                itemViewHolder = new ItemViewHolder(inflate);
                inflate.setTag(itemViewHolder);
            } else {
                inflate = view;
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            CountryCodes.CountryEntry entity = (CountryCodes.CountryEntry) models.get(i);
            String str = entity.name + " (" + entity.code + ")";
            // Selection is matched by name equality, not identity, so the chosen row stays marked
            // after a filter rebuild; two entries with the same name would both show as selected.
            boolean z = selectedModel != null && selectedModel.name.equals(entity.name);
            itemViewHolder.contentText.setText(str);
            itemViewHolder.contentText.setSelected(z);
            ImageView imageView = itemViewHolder.checkIcon;
            // INVISIBLE keeps the icon's space in the layout, so row text does not shift when the
            // selection moves.
            int i2 = !z ? View.INVISIBLE : View.VISIBLE;
            imageView.setVisibility(i2);
            return inflate;
        }

        /**
         * Caches the two child views so getView skips findViewById on recycled rows.
         */
        public final class ItemViewHolder {
            public TextView contentText;
            public ImageView checkIcon;

            public ItemViewHolder(View view) {
                contentText = view.findViewById(R.id.tv_content);
                checkIcon = view.findViewById(R.id.iv_icon);
            }
        }
    }
}
