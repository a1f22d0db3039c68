/*
 * Loads the tag list, draws each tag as a text view that toggles on tap, and saves the chosen
 * names as one comma-joined value. Selection lives only in the views' selected state: showSelected
 * sets it together with the colours, and selectedTags() reads it back from the layout's children
 * for both the limit check and the save. Both requests go through request(), which adds the user
 * id and keeps every subscription in one composite that is cancelled when the view goes.
 */
package com.yc.liaolive.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kk.securityhttp.domain.ResultInfo;
import com.yc.liaolive.R;
import com.yc.liaolive.api.ApiConstants;
import com.yc.liaolive.base.BaseFragment;
import com.yc.liaolive.bean.ResultList;
import com.yc.liaolive.databinding.FragmentUserTagBinding;
import com.yc.liaolive.observer2.ServerUrlConfig;
import com.yc.liaolive.request.GenericHttpRequest;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.NumberFormatUtils;
import com.yc.liaolive.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的标签：从服务器的标签中选择（最多 3 个）并保存
 */
public class UserTagFragment extends BaseFragment<FragmentUserTagBinding, Object> {

    /**
     * Checked only when a tag is turned on. Tags the server marks as selected are all shown
     * selected, even if there are more than this.
     */
    private static final int MAX_TAGS = 3;
    /**
     * Holds every request so that onDestroyView can cancel them. After unsubscribe(), any
     * subscription added later is cancelled at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** 一个标签，selected 为 1 时是用户已选的 */
    public static class TagInfo {
        /**
         * Filled by Gson from the tag list reply. The fields have no setters.
         */
        private String name;
        private int selected;

        public String getName() {
            return name;
        }

        public int getSelected() {
            return selected;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_tag;
    }

    @Override
    protected void initViews() {
        binding.imageTipsText.setText("选择最能代表你的标签，最多" + MAX_TAGS + "个");
        binding.submitButton.setText("保存");
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTags();
            }
        });
        // The full generic type is given so Gson builds TagInfo objects inside the list. The
        // subscriber is typed loosely, so onNext casts the data back to ResultList<TagInfo>.
        Type type = new TypeToken<ResultInfo<ResultList<TagInfo>>>() {}.getType();
        request("user/tag_list", type, new HashMap<String, String>(), new Subscriber<ResultInfo<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showCenterToast("请求失败,请检查网络连接状态");
            }

            @Override
            public void onNext(ResultInfo<Object> info) {
                if (info != null && info.getCode() == 1 && info.getData() != null) {
                    showTags(((ResultList<TagInfo>) info.getData()).getList());
                } else {
                    ToastUtil.showCenterToast(ApiConstants.getErrorMsg(info));
                }
            }
        });
    }

    private void showTags(List<TagInfo> tags) {
        // Ignores a reply that arrives after the view is gone or that has no list.
        if (binding == null || tags == null) return;
        // Clears the old tags first, so a reload does not duplicate them.
        binding.tagFlowLayout.removeAllViews();
        // 10 dp converted to pixels. Half of it, 5 dp, is used for the vertical padding and for
        // every margin.
        int padding = NumberFormatUtils.dip2px(10);
        for (TagInfo tag : tags) {
            final TextView tagView = new TextView(getActivity());
            tagView.setText(tag.getName());
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            showSelected(tagView, tag.getSelected() == 1);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning a tag off is always allowed, but turning one on is refused once 3
                    // are on. With 3 selected, tapping a fourth shows the limit toast, while
                    // tapping one of the three turns it off.
                    if (!tagView.isSelected() && selectedTags().size() >= MAX_TAGS) {
                        ToastUtil.showCenterToast("最多选择" + MAX_TAGS + "个标签");
                        return;
                    }
                    showSelected(tagView, !tagView.isSelected());
                }
            });
            binding.tagFlowLayout.addView(tagView, params);
        }
    }

    private static void showSelected(TextView tagView, boolean selected) {
        tagView.setSelected(selected);
        tagView.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        tagView.setBackgroundColor(Color.parseColor(selected ? "#FF5A7E" : "#F0F0F0"));
    }

    private List<String> selectedTags() {
        // Walks the layout's children in order, so the names come back in display order. Every
        // child must be a TextView, which holds because showTags adds only those.
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < binding.tagFlowLayout.getChildCount(); i++) {
            TextView tagView = (TextView) binding.tagFlowLayout.getChildAt(i);
            if (tagView.isSelected()) names.add(tagView.getText().toString());
        }
        return names;
    }

    private void saveTags() {
        List<String> names = selectedTags();
        if (names.isEmpty()) {
            ToastUtil.showCenterToast("请至少选择一个标签");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Two chosen tags become one value with a comma between them, in display order.
        params.put("tags", TextUtils.join(",", names));
        request("user/save_tags", new TypeToken<ResultInfo<Object>>() {}.getType(), params, new Subscriber<ResultInfo<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showCenterToast("请求失败,请检查网络连接状态");
            }

            @Override
            public void onNext(ResultInfo<Object> info) {
                if (info != null && info.getCode() == 1) {
                    ToastUtil.showCenterToast("标签已保存");
                    if (getActivity() != null) getActivity().finish();
                } else {
                    ToastUtil.showCenterToast(ApiConstants.getErrorMsg(info));
                }
            }
        });
    }

    /** Posts params (with the user's id) to the path under the API address. */
    private void request(String path, Type type, Map<String, String> params, Subscriber<ResultInfo<Object>> subscriber) {
        // The user id is written into the caller's map, overwriting any userid key already there.
        params.put("userid", UserManager.getInstance().getUserId());
        // Both calls pass true as the last argument and send the headers from UserManager.
        Observable<ResultInfo<Object>> observable = GenericHttpRequest.create(getActivity())
                .fetchWithHeaders(ServerUrlConfig.getInstance().getApiUrl() + path, type, params, UserManager.getInstance().getHeaders(), true);
        // Results are delivered on the main thread, where the subscribers touch views and show
        // toasts.
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still open, so no callback reaches the released binding.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
