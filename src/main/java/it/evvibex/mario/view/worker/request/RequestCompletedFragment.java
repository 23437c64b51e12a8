/*
 * Final screen of the request flow. Once its activity exists, it injects its collaborators from
 * the RequestComponent, hides the toolbar, asks MarioApi for a web view URL, and opens that URL in
 * ModalWebActivity on the main thread. Its button closes the whole request activity.
 */
package it.evvibex.mario.view.worker.request;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.evvibex.mario.R;
import it.evvibex.mario.model.net.WebViewUrl;
import it.evvibex.mario.net.MarioApi;
import it.evvibex.mario.view.BaseFragment;
import it.evvibex.mario.view.ModalWebActivity;

import javax.inject.Inject;

import rx.functions.Action1;

public final class RequestCompletedFragment extends BaseFragment {

    public static RequestCompletedFragment newInstance() {
        return new RequestCompletedFragment();
    }

    private Unbinder unbinder;

    @Inject RequestActivity.FlowNavigator navigator;
    @Inject RequestActivity.ToolbarController toolbarController;
    /**
     * Injected only in subscribeToUrl, so this field and the other injected fields are null until
     * onActivityCreated has run.
     */
    @Inject MarioApi urlRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_request_completed, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, because the fragment instance can outlive its view.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeToUrl();
    }

    private void subscribeToUrl() {
        // Injection must come first, since the next two statements use the injected
        // toolbarController and urlRepository.
        getComponent(RequestComponent.class).inject(this);
        toolbarController.hideToolbar();
        urlRepository.getWebViewUrl(false, true)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Action1<WebViewUrl>) url1 -> {
                    // The result may arrive after the fragment has detached, when getContext() is
                    // null, so the launch is skipped then, as it is for a null URL.
                    Context context = getContext();
                    if (url1 != null && context != null) {
                        startActivity(ModalWebActivity.createIntent(context, url1));
                    }
                });
    }

    @OnClick(R.id.request_completed_button) void onButtonClicked() {
        // Relies on navigator having been injected during onActivityCreated.
        navigator.closeScreen();
    }

}
