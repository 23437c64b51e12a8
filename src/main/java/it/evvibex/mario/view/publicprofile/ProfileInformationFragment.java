/*
 * Shows a worker's information tab by handing a User to a data-binding layout. The worker comes
 * from saved state when there is one, otherwise from the fragment arguments. Later updates arrive
 * through bindWorker, the UserReceiver method the hosting activity calls after it loads the
 * worker, and the last bound worker is saved again in onSaveInstanceState.
 */
package it.evvibex.mario.view.publicprofile;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.evvibex.mario.R;
import it.evvibex.mario.databinding.ProfileInformationBinding;
import it.evvibex.mario.model.net.User;
import it.evvibex.mario.view.BaseFragment;

import org.parceler.Parcels;

public final class ProfileInformationFragment extends BaseFragment implements UserReceiver {

    private ProfileInformationBinding binding;
    /**
     * The worker last bound; it is saved under "user" so a recreated fragment shows the same data.
     */
    private User worker;

    /**
     * The worker travels in the arguments under "workerInformation", which onActivityCreated reads
     * when no saved state exists.
     */
    public static ProfileInformationFragment newInstance(User worker) {
        ProfileInformationFragment fragment = new ProfileInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("workerInformation", Parcels.wrap(worker));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_information, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments, because a later bindWorker may have replaced the
        // worker the fragment was created with.
        if (savedInstanceState != null) {
            //noinspection ConstantConditions
            worker = Parcels.unwrap(savedInstanceState.getParcelable("user"));
        }
        if (worker == null) {
            //noinspection ConstantConditions
            bindWorker(Parcels.unwrap(getArguments().getParcelable("workerInformation")));
        } else {
            bindWorker(worker);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", Parcels.wrap(worker));
    }

    @MainThread
    @Override
    public void bindWorker(User worker) {
        this.worker = worker;
        // Needs onCreateView to have run, because binding is only assigned there.
        binding.setUser(worker);
    }
}
