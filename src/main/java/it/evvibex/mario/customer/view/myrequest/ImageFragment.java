/*
 * One image page for a pager. newInstance stores the image location in the arguments, and
 * onCreateView inflates the layout and binds imageView. onActivityCreated loads the image with
 * Picasso and, on tap, opens FullScreenImageActivity with the same location. onDestroyView
 * releases the binding.
 */
package it.evvibex.mario.customer.view.myrequest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import it.evvibex.mario.R;
import it.evvibex.mario.customer.view.SpinnerFragment;

public final class ImageFragment extends SpinnerFragment {

    @BindView(R.id.imageview) ImageView imageView;

    private Unbinder unbinder;

    public static ImageFragment newInstance(String image) {
        ImageFragment fragment = new ImageFragment();
        Bundle arg = new Bundle();
        arg.putString("image", image);
        // The location is kept in the arguments rather than a field, so a fragment the system
        // recreates still finds it.
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here rather than in onCreateView, after binding, so imageView is already set when
        // Picasso targets it.
        String image = getArguments().getString("image");
        Picasso.with(getContext()).load(image).into(imageView);
        imageView.setOnClickListener(v -> startActivity(FullScreenImageActivity.createIntent(getContext(), image)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls imageView; the unbinder is set only in onCreateView, which always precedes
        // this callback.
        unbinder.unbind();
    }
}
