/*
 * Emoji picker panel with a seven-column grid of every emoji from EmojiManager, a seven-column
 * grid of recently used emojis that is hidden when empty, and a delete button. The main
 * constructor inflates the layout, wires both adapters and their click handlers, and fills both
 * lists once. A tap in either grid does nothing until an ExpressionClickListener is set; with one
 * set, the tap reports the emoji and then records it in ExpressionRepository. Taps do not refresh
 * the recent grid; the host reloads it by calling getCacheEmojiHistory.
 */
package com.im.bbchat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import ui.binding.ChatExpressionBinding;
import ui.binding.ExpressionViewBinding;
import app.common.ViewUtils;
import emoji.Emoji;
import emoji.EmojiManager;
import emoji.ExpressionRepository;

import java.util.List;

public final class ExpressionView
  extends LinearLayoutCompat
{
  /**
   * Created in the main constructor, which every other constructor chains to, so it is set for
   * every instance.
   */
  private ExpressionViewBinding mBinding;
  private BaseBinderAdapter adapterRecentUse;
  private BackSpaceListener backListener;
  private ExpressionClickListener clickListener;
  
  public ExpressionView(Context context)
  {
    // Mask 6 is bits 2 and 4 together, so attrs becomes null and defStyleAttr 0.
    this(context, null, 0, 6, null);
  }
  
  public ExpressionView(Context context, AttributeSet attrs)
  {
    // Mask 4 keeps attrs and only resets defStyleAttr to 0.
    this(context, attrs, 0, 4, null);
  }
  
  /**
   * Handler for the full grid: it looks the item up by position in that grid's adapter, ignores
   * anything that is not an Emoji, notifies the listener, then adds the emoji to the repository's
   * recent history. Without a listener the tap is dropped and nothing is recorded.
   */
  private static final void onExpressionItemClick(ExpressionView expressionView, BaseBinderAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position)
  {
    if (expressionView.clickListener == null) {
      return;
    }
    Object obj = adapter.getItem(position);
    if (!(obj instanceof Emoji)) {
      return;
    }
    ExpressionClickListener listener = expressionView.clickListener;
    if (listener != null) {
      listener.onExpressionClick((Emoji) obj);
    }
    ExpressionRepository.INSTANCE.addRecentEmoji((Emoji) obj);
  }
  
  /**
   * Same flow as onExpressionItemClick, but the item comes from the recent-use adapter, so picking
   * a recent emoji records it in the history again.
   */
  private static final void onRecentItemClick(ExpressionView expressionView, BaseQuickAdapter quickAdapter, View view, int position)
  {
    if (expressionView.clickListener == null) {
      return;
    }
    BaseQuickAdapter recentAdapter = expressionView.adapterRecentUse;
    Object obj;
    if (recentAdapter != null) {
      obj = recentAdapter.getItem(position);
    } else {
      obj = null;
    }
    if (!(obj instanceof Emoji)) {
      return;
    }
    ExpressionClickListener listener = expressionView.clickListener;
    if (listener != null) {
      listener.onExpressionClick((Emoji) obj);
    }
    ExpressionRepository.INSTANCE.addRecentEmoji((Emoji) obj);
  }
  
  /**
   * Forwards delete-button taps to the BackSpaceListener, or does nothing when none is set.
   */
  private static final void onBackSpaceClick(ExpressionView expressionView, View view)
  {
    BackSpaceListener listener = expressionView.backListener;
    if (listener == null) {
      return;
    }
    if (listener != null) {
      listener.onBackSpace();
    }
  }
  
  /**
   * Reloads the recent section from ExpressionRepository's cached list. An empty list hides both
   * the grid and its header; otherwise both are shown and the adapter's list is replaced. While
   * hidden, the adapter keeps whatever list it had before.
   */
  public final void getCacheEmojiHistory()
  {
    List<Emoji> list = ExpressionRepository.INSTANCE.getCachedEmojis();
    if (list.size() < 1)
    {
      RecyclerView listChatExpressionRecentUse = this.mBinding.listChatExpressionRecentUse;
      ViewUtils.hide(listChatExpressionRecentUse);
      TextView topRecentUseTag = this.mBinding.topRecentUseTag;
      ViewUtils.hide(topRecentUseTag);
    }
    else
    {
      RecyclerView listChatExpressionRecentUse = this.mBinding.listChatExpressionRecentUse;
      ViewUtils.show(listChatExpressionRecentUse);
      TextView topRecentUseTag = this.mBinding.topRecentUseTag;
      ViewUtils.show(topRecentUseTag);
      BaseBinderAdapter binderAdapter = this.adapterRecentUse;
      if (binderAdapter != null) {
        binderAdapter.setList(list);
      }
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }
  
  public final void setOnBackSpaceOnClickListener(BackSpaceListener listener)
  {
    this.backListener = listener;
  }
  
  /**
   * Takes an ExpressionClickListener, so it overloads View.setOnClickListener rather than
   * replacing it, and any listener on the view itself is untouched.
   */
  public final void setOnClickListener(ExpressionClickListener click)
  {
    this.clickListener = click;
  }
  
  public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Inflated with attachToRoot true, so the layout's views become children of this
    // LinearLayoutCompat.
    this.mBinding = ExpressionViewBinding.inflate(LayoutInflater.from(context), this, true);
    BaseBinderAdapter adapter = new BaseBinderAdapter();
    this.mBinding.listChatExpression.setAdapter(adapter);
    // Seven columns per row, so for example 70 emojis fill ten rows.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
    adapter.addItemBinder(Emoji.class, new ExpressionItemBinder(), null);
    this.mBinding.listChatExpression.setLayoutManager(gridLayoutManager);
    this.adapterRecentUse = new BaseBinderAdapter();
    this.mBinding.listChatExpressionRecentUse.setAdapter(this.adapterRecentUse);
    GridLayoutManager recentGridLayoutManager = new GridLayoutManager(context, 7);
    BaseBinderAdapter recentAdapter = this.adapterRecentUse;
    if (recentAdapter != null) {
      recentAdapter.addItemBinder(Emoji.class, new ExpressionItemBinder(), null);
    }
    this.mBinding.listChatExpressionRecentUse.setLayoutManager(recentGridLayoutManager);
    // The full grid is filled once here, and this class never reloads it.
    adapter.setList(EmojiManager.getInstance().getEmojis());
    // Construction reads getRecentEmojis, while getCacheEmojiHistory later reads getCachedEmojis;
    // both apply the same show or hide rule.
    List<Emoji> list = ExpressionRepository.INSTANCE.getRecentEmojis();
    if (list.size() < 1)
    {
      RecyclerView listChatExpressionRecentUse = this.mBinding.listChatExpressionRecentUse;
      ViewUtils.hide(listChatExpressionRecentUse);
      TextView topRecentUseTag = this.mBinding.topRecentUseTag;
      ViewUtils.hide(topRecentUseTag);
    }
    else
    {
      RecyclerView listChatExpressionRecentUse = this.mBinding.listChatExpressionRecentUse;
      ViewUtils.show(listChatExpressionRecentUse);
      TextView topRecentUseTag = this.mBinding.topRecentUseTag;
      ViewUtils.show(topRecentUseTag);
      BaseQuickAdapter binderAdapter = this.adapterRecentUse;
      if (binderAdapter != null) {
        binderAdapter.setList(list);
      }
    }
    // Listeners are attached after both lists are filled. Each lambda captures this view, so the
    // static handlers read its current listeners at tap time.
    adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onExpressionItemClick(this, adapter, quickAdapter, itemView, position));
    BaseQuickAdapter binderAdapter = this.adapterRecentUse;
    if (binderAdapter != null) {
      binderAdapter.setOnItemClickListener((quickAdapter, itemView, position) -> onRecentItemClick(this, quickAdapter, itemView, position));
    }
    this.mBinding.btnDelete.setOnClickListener(view -> onBackSpaceClick(this, view));
  }
  
  // Default-arguments constructor: bit 2 of mask drops attrs, bit 4 drops defStyleAttr.
  public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker)
  {
    this(context, (mask & 0x2) != 0 ? null : attrs, (mask & 0x4) != 0 ? 0 : defStyleAttr);
  }
  
  public interface BackSpaceListener
  {
    void onBackSpace();
  }
  
  public interface ExpressionClickListener
  {
    void onExpressionClick(Emoji emoji);
  }
  
  private static final class ExpressionItemBinder
    extends QuickViewBindingItemBinder<Emoji, ChatExpressionBinding>
  {
    public ExpressionItemBinder()
    {
      super();
    }
    
    /**
     * Loads the emoji's resource id with Glide, resized to a dp_32 by dp_32 pixel square, into the
     * cell's expressionButton.
     */
    @Override
    public void convert(BinderVBHolder<ChatExpressionBinding> holder, Emoji data)
    {
      Glide.with(getContext()).load(data.getResId()).override(getContext().getResources().getDimensionPixelSize(R.dimen.dp_32), getContext().getResources().getDimensionPixelSize(R.dimen.dp_32)).into(holder.getViewBinding().expressionButton);
    }
    
    @Override
    public void convert(BinderVBHolder<ChatExpressionBinding> holder, Emoji data, List<? extends Object> payloads)
    {
      super.convert(holder, data, payloads);
    }
    
    /**
     * attachToParent is false because the RecyclerView adds the cell view itself.
     */
    @Override
    public ChatExpressionBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType)
    {
      ChatExpressionBinding chatExpressionBinding = ChatExpressionBinding.inflate(layoutInflater, parent, false);
      return chatExpressionBinding;
    }
  }
}
