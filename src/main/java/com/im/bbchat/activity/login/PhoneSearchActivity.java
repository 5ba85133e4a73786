/*
 * Lets the user search a country list by name or dial code and returns the picked entry to the
 * caller with RESULT_OK. Each text change updates keyword, shows a loading layout and calls
 * search, which observes the view model's country list and filters it in a callback that drops
 * deliveries whose keyword is no longer current. showResults and the shared adapter drive the
 * list's empty, loading and result states. mBinding must be set by initViews before initObservers
 * wires the adapter and keyboard and calls setupListeners for the text, editor, clear and cancel
 * listeners.
 */
package com.im.bbchat.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.binding.CountryCodeSearchPhoneBinding;
import ui.binding.GlobalSearchBinding;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import app.common.RecyclerViewKt;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;

import app.entity.PhoneNumber;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;

import com.im.bbchat.viewmodel.GlobalSearchViewModel;

import kotlin.jvm.functions.Function1;

public final class PhoneSearchActivity extends BaseActivity {
  /**
   * Static launcher, so callers open this screen with Companion.start.
   */
  public static final Launcher Companion = new Launcher(null);
  private GlobalSearchBinding mBinding;
  /**
   * Counts text changes; the text watcher increments it on every change, including a lone "+".
   */
  private int searchCount;
  /**
   * Shared list adapter; once initObservers runs it is also the RecyclerView's adapter, which is
   * the one showResults looks up.
   */
  private final com.chad.library.adapter.base.BaseBinderAdapter adapter = new com.chad.library.adapter.base.BaseBinderAdapter();
  private final Lazy viewModel$delegate;
  /**
   * Trimmed search text, rewritten on every text change; each search callback compares its own
   * keyword against this to drop stale results.
   */
  private String keyword;
  private final String tag;

  public PhoneSearchActivity() {
    PhoneSearchActivity$DefaultFactoryProvider factoryProvider = new PhoneSearchActivity$DefaultFactoryProvider(this);
    // The view model is created lazily on the first getViewModel call, from this activity's store
    // and default factory. The extras provider gets a null producer, so it always falls back to
    // the activity's default extras.
    this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GlobalSearchViewModel.class),
        new PhoneSearchActivity$ViewModelStoreProvider(this), factoryProvider,
        new PhoneSearchActivity$CreationExtrasProvider(null, this));
    this.keyword = "";
    this.tag = "GlobalSearchActivity";
  }

  public static final class Launcher {
    private Launcher() {}

    public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final void start(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "context");
      // Opens the screen for a result under request code 1400; the caller reads the
      // RESPONSE_COUNTRY_* extras from the returned intent.
      activity.startActivityForResult(new Intent(activity, PhoneSearchActivity.class), 1400);
    }
  }

  private final class CountryItemBinder extends QuickViewBindingItemBinder<PhoneNumber, CountryCodeSearchPhoneBinding> {
    public void convert(BinderVBHolder<CountryCodeSearchPhoneBinding> binderVBHolder, PhoneNumber countryInfo) {
      Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
      Intrinsics.checkNotNullParameter(countryInfo, "data");
      // The name row shows userId and the code row shows dialCode, the same two fields the search
      // filter matches on.
      binderVBHolder.getViewBinding().tvCountryName.setText(countryInfo.getUserId());
      binderVBHolder.getViewBinding().tvCountryCode.setText(countryInfo.getDialCode());
    }

    public CountryCodeSearchPhoneBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      // Passing false leaves attaching the row to the RecyclerView itself.
      CountryCodeSearchPhoneBinding inflate = CountryCodeSearchPhoneBinding.inflate(layoutInflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
      return inflate;
    }
  }

  /**
   * Static bridges let the separate listener classes reach private members:
   * DebouncedCancelListener calls access$clearAndFinish, and DebouncedClearListener reads the
   * binding through access$getBinding$p.
   */
  public static final void access$clearAndFinish(PhoneSearchActivity phoneSearchActivity) {
    phoneSearchActivity.clearAndFinish();
  }

  public static final com.chad.library.adapter.base.BaseBinderAdapter access$getAdapter$p(PhoneSearchActivity phoneSearchActivity) {
    return phoneSearchActivity.adapter;
  }

  public static final GlobalSearchBinding access$getBinding$p(PhoneSearchActivity phoneSearchActivity) {
    return phoneSearchActivity.mBinding;
  }

  public static final String access$getKeyword$p(PhoneSearchActivity phoneSearchActivity) {
    return phoneSearchActivity.keyword;
  }

  public static final int access$getSearchCount$p(PhoneSearchActivity phoneSearchActivity) {
    return phoneSearchActivity.searchCount;
  }

  public static final void access$search(PhoneSearchActivity phoneSearchActivity, String str) {
    phoneSearchActivity.search(str);
  }

  public static final void access$showResults(PhoneSearchActivity phoneSearchActivity, List list, Integer num) {
    phoneSearchActivity.showResults(list, num);
  }

  public static final void access$setKeyword$p(PhoneSearchActivity phoneSearchActivity, String str) {
    phoneSearchActivity.keyword = str;
  }

  public static final void access$setSearchCount$p(PhoneSearchActivity phoneSearchActivity, int i) {
    phoneSearchActivity.searchCount = i;
  }

  public static final void access$updateClearButton(PhoneSearchActivity phoneSearchActivity) {
    phoneSearchActivity.updateClearButton();
  }

  @Override // com.im.bbchat.base.BaseActivity
  public void initViews() {
    GlobalSearchBinding inflate = GlobalSearchBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
    // Every other method reaches views through mBinding, so this must run before initObservers.
    this.mBinding = (GlobalSearchBinding) ViewBindingHelper.bind(inflate, PhoneSearchActivity.this);
  }

  @Override // com.im.bbchat.base.BaseActivity
  public void initListeners() {
  }

  @Override // com.im.bbchat.base.BaseActivity
  public void initData() {
  }

  @Override // com.im.bbchat.base.BaseActivity
  public void initObservers() {
    this.adapter.addItemBinder(PhoneNumber.class, new CountryItemBinder(), null);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    // 1 is LinearLayoutManager.VERTICAL, so results stack top to bottom.
    linearLayoutManager.setOrientation(1);
    this.mBinding.rvGlobalSearchResult.setLayoutManager(linearLayoutManager);
    this.mBinding.rvGlobalSearchResult.setAdapter(this.adapter);
    // With no item animator, replacing the whole list on each keystroke does not animate rows.
    this.mBinding.rvGlobalSearchResult.setItemAnimator(null);
    this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
        PhoneSearchActivity.initObservers$lambda$0(PhoneSearchActivity.this, baseQuickAdapter, view, i));
    KeyboardUtils.showSoftInput(this.mBinding.etGlobalSearchContent);
    setupListeners();
  }

  // Returns the picked country to the caller.
  private static final void initObservers$lambda$0(PhoneSearchActivity phoneSearchActivity, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
    Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
    Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
    // Reads the tapped row from the adapter's data at position i; rows of any other type are
    // ignored.
    Object obj = baseQuickAdapter.getData().get(i);
    if (!(obj instanceof PhoneNumber)) {
      return;
    }
    PhoneNumber phoneNumber = (PhoneNumber) obj;
    Intent intent = new Intent();
    String countryCode = phoneNumber.getCountryCode();
    Integer num;
    intent.putExtra("RESPONSE_COUNTRY_CODE",
        (countryCode != null && (num = StringsKt.toIntOrNull(countryCode)) != null) ? num.intValue() : 0);
    intent.putExtra("RESPONSE_COUNTRY_CODE_STRING", phoneNumber.getDialCode());
    intent.putExtra("RESPONSE_COUNTRY_NATIONAL", phoneNumber.getFullNumber());
    intent.putExtra("RESPONSE_COUNTRY_NAME", phoneNumber.getUserId());
    // -1 is Activity.RESULT_OK; finishing then hands this intent back to the activity that called
    // Launcher.start.
    phoneSearchActivity.setResult(-1, intent);
    phoneSearchActivity.finish();
  }

  private final GlobalSearchViewModel getViewModel() {
    return (GlobalSearchViewModel) this.viewModel$delegate.getValue();
  }

  private final void clearAndFinish() {
    // Clearing the text already fires the text watcher's empty branch, before the explicit empty
    // state set below.
    this.mBinding.etGlobalSearchContent.setText("");
    this.mBinding.etGlobalSearchContent.clearFocus();
    showResults(new ArrayList(), Integer.valueOf((int) R.layout.layout_list_empty_f0f3_bg));
    KeyboardUtils.hideSoftInput(this);
    finish();
  }

  private final void setupListeners() {
    // Hides the keyboard whenever the result list reports a touch; the Boolean passed in is not
    // used.
    final class TouchCallback extends Lambda implements Function1 {
      TouchCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object o) {
        handle((Boolean) o);
        return Unit.INSTANCE;
      }

      public final void handle(boolean z) {
        KeyboardUtils.hideSoftInput(mBinding.etGlobalSearchContent);
      }
    }
    this.mBinding.rvGlobalSearchResult.onTouchEventRecyclerView(new TouchCallback());
    TextView textView = this.mBinding.etGlobalSearchContent;
    Intrinsics.checkNotNullExpressionValue(textView, "mBinding.etGlobalSearchContent");
    textView.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        // Trimming means leading or trailing spaces never reach the filter or the stale-result
        // check.
        keyword = StringsKt.trim(String.valueOf(mBinding.etGlobalSearchContent.getText())).toString();
        searchCount++;
        // A lone "+" is left alone until more of the code is typed.
        if (Intrinsics.areEqual(keyword, "+")) {
          return;
        }
        updateClearButton();
        // Empties the list first, so rows from the previous keyword never show under the loading
        // or empty layout.
        adapter.setNewInstance(new ArrayList<>());
        // Any non-blank keyword shows the loading layout and starts a search. Input of only spaces
        // trims to empty and gets the empty layout instead.
        if (keyword.length() > 0) {
          showResults(new ArrayList(), Integer.valueOf((int) R.layout.layout_im_list_loading));
          search(keyword);
          // Each change with text observes a new country list; results for an older keyword are
          // ignored by its observer.
          return;
        }
        showResults(new ArrayList(), Integer.valueOf((int) R.layout.layout_list_empty_f0f3_bg));
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }
    });
    this.mBinding.etGlobalSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView textView2, int i, KeyEvent keyEvent) {
        return PhoneSearchActivity.setupListeners$lambda$1(PhoneSearchActivity.this, textView2, i, keyEvent);
      }
    });
    AppCompatImageButton appCompatImageButton = this.mBinding.btnGlobalSearchClear;
    Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "mBinding.btnGlobalSearchClear");
    // Both buttons ignore repeat taps within 600 ms. Clear empties the field, which re-runs the
    // text watcher; cancel clears, hides the keyboard and finishes without setting a result.
    appCompatImageButton.setOnClickListener(new PhoneSearchActivity$DebouncedClearListener(600L, this));
    View view = this.mBinding.tvGlobalSearchCancel;
    Intrinsics.checkNotNullExpressionValue(view, "mBinding.tvGlobalSearchCancel");
    view.setOnClickListener(new PhoneSearchActivity$DebouncedCancelListener(600L, this));
    // Default empty layout for the adapter, the same one shown for empty input.
    this.adapter.setEmptyView(R.layout.layout_list_empty_f0f3_bg);
  }

  // Hides the keyboard on the done action or the enter key.
  private static final boolean setupListeners$lambda$1(PhoneSearchActivity phoneSearchActivity, TextView textView, int i, KeyEvent keyEvent) {
    Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
    // 6 is EditorInfo.IME_ACTION_DONE, and key codes 66 and 0 are KEYCODE_ENTER and
    // KEYCODE_UNKNOWN. Anything else returns false, so the field handles it normally.
    if (i != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66)
        && (keyEvent == null || keyEvent.getKeyCode() != 0)) {
      return false;
    }
    KeyboardUtils.hideSoftInputByToggle(phoneSearchActivity);
    // Returning true consumes the action.
    return true;
  }

  private final void updateClearButton() {
    // Checks the raw text, not the trimmed keyword, so a field holding only spaces still shows the
    // clear button.
    if (String.valueOf(this.mBinding.etGlobalSearchContent.getText()).length() == 0) {
      AppCompatImageButton appCompatImageButton = this.mBinding.btnGlobalSearchClear;
      Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "mBinding.btnGlobalSearchClear");
      ViewUtils.hide(appCompatImageButton);
      return;
    }
    AppCompatImageButton appCompatImageButton2 = this.mBinding.btnGlobalSearchClear;
    Intrinsics.checkNotNullExpressionValue(appCompatImageButton2, "mBinding.btnGlobalSearchClear");
    ViewUtils.show(appCompatImageButton2);
  }

  private final void search(String str) {
    final class CountryListCallback extends Lambda implements Function1 {
      CountryListCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object o) {
        handle((List<PhoneNumber>) o);
        return Unit.INSTANCE;
      }

      // Keeps the countries whose name or dial code contains the keyword, sorted by name.
      public final void handle(List<PhoneNumber> list) {
        // Compares the keyword this search began with against the current one. For example, after
        // typing "c" then "ch", an update reaches both observers, but only the "ch" one goes on.
        if (!Intrinsics.areEqual(str, PhoneSearchActivity.this.keyword)) {
          return;
        }
        // A null or empty source list skips filtering and ends in the search-empty layout below.
        if (!(list == null || list.isEmpty())) {
          String str2 = str;
          ArrayList arrayList = new ArrayList();
          for (PhoneNumber phoneNumber : list) {
            String userId = phoneNumber.getUserId();
            if (userId == null) {
              userId = "";
            }
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // Both sides are upper-cased in the default locale, so the keyword "chi" matches a
            // userId of "China".
            String upperCase = userId.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            Locale locale2 = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
            String upperCase2 = str2.toUpperCase(locale2);
            Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(locale)");
            // The dial code is matched as typed, so "86" also keeps an entry whose dial code is
            // "+86"; a match on either field keeps the entry.
            if (StringsKt.contains(upperCase, upperCase2, false)
                || StringsKt.contains(phoneNumber.getDialCode(), str2, false)) {
              arrayList.add(phoneNumber);
            }
          }
          list = or.o_2.q0(arrayList);
        }
        // hideLoadingDialog runs on every delivery that passes the keyword check, whether or not
        // anything matched.
        PhoneSearchActivity.this.hideLoadingDialog();
        if (list == null || list.isEmpty()) {
          // No match shows the search-empty layout, which differs from the layout used for empty
          // input.
          PhoneSearchActivity.this.showResults(new ArrayList(), Integer.valueOf((int) R.layout.layout_list_search_empty));
        } else {
          if (list.size() > 1) {
            // Lists of two or more entries are passed along with NameComparator, which orders them
            // by the PinyinHelper form of userId.
            or.o_2.w(list, new PhoneSearchActivity$NameComparator<>());
          }
          adapter.removeAllFooterView();
          adapter.setNewInstance(or.o_2.q0(list));
        }
      }
    }
    // The observer is registered with this activity as its lifecycle owner. Each call wraps a new
    // callback, so FunctionObserver equality never merges two searches into one observer.
    getViewModel().getCountryCode().observe(this, new PhoneSearchActivity$FunctionObserver(new CountryListCallback()));
  }

  /**
   * Sets list as the RecyclerView adapter's data; num is the layout shown as the empty state, and
   * it is applied only when list is null or empty.
   */
  private final void showResults(List<Object> list, Integer num) {
    RecyclerView recyclerView = this.mBinding.rvGlobalSearchResult;
    Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvGlobalSearchResult");
    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
    // Returns without any change when the RecyclerView has no BaseQuickAdapter, for example before
    // initObservers sets one.
    if (!(adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter)) {
      adapter = null;
    }
    com.chad.library.adapter.base.BaseQuickAdapter baseBinderAdapter = (com.chad.library.adapter.base.BaseQuickAdapter) adapter;
    if (baseBinderAdapter == null) {
      return;
    }
    if (CollectionUtils.isEmpty(list)) {
      RecyclerViewKt.showEmptyState$default(recyclerView, null, null, num, null, null, null, 8, null);
    }
    // setList runs in both cases, so an empty call also clears any rows left from earlier.
    baseBinderAdapter.setList(list);
  }
}
