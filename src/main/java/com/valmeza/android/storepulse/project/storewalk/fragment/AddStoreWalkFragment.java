package com.valmeza.android.storepulse.project.storewalk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.addtask.ProjectType;
import com.valmeza.android.storepulse.project.schedule.model.TaskFormPresenter;
import com.valmeza.android.storepulse.util.BaseFragment2;

/**
 * The ad hoc task form for a store work type, opened by AddTaskLauncher through
 * StoreWorkHolderActivity with the "CREATETASK_URL" and "PROJTYPEDATA" extras as arguments. The
 * rows come from TaskFormPresenter; this fragment hosts them, shows its progress and hands the
 * results of the screens it opens back to it.
 */
public class AddStoreWalkFragment extends BaseFragment2 implements TaskFormPresenter.FormView {

    private TaskFormPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView formList = new RecyclerView(inflater.getContext());
        formList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        View view = wrapView(inflater, container, formList);

        Bundle args = getArguments();
        ProjectType projectType = args != null ? (ProjectType) args.getParcelable("PROJTYPEDATA") : null;
        if (projectType != null) {
            if (activity != null && activity.titleView != null) {
                activity.titleView.setText(projectType.getTitle());
            }
            presenter = new TaskFormPresenter(args.getString("CREATETASK_URL"), projectType)
                    .setViews(getActivity(), formList).setListener(this).load();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
