/*
 * Fills ChatActivity's toolbar, title, message list and composer fields from the inflated view
 * tree, and routes clicks on the info view to onInfoClicked through a debouncing listener. unbind
 * nulls those fields and removes the listener, which is why ChatActivity checks the fields for
 * null before using them.
 */
package it.evvibex.mario.view.worker;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.layer.atlas.AtlasMessageComposer;
import com.layer.atlas.AtlasMessagesRecyclerView;

import it.evvibex.mario.R;

public final class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View infoButton;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // provide all four views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.messages_list, "field 'messagesList'", AtlasMessagesRecyclerView.class);
    target.messageComposer = Utils.findRequiredViewAsType(source, R.id.message_composer, "field 'messageComposer'", AtlasMessageComposer.class);
    view = Utils.findRequiredView(source, R.id.info, "method 'onInfoClicked'");
    infoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.messagesList = null;
    target.messageComposer = null;

    infoButton.setOnClickListener(null);
    infoButton = null;
  }
}
