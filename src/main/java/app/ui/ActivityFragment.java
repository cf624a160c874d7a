/*
 * Base fragment that routes lifecycle and click events to overridable hooks. initViews runs when
 * the view is created, initData then initWidgets when the host activity is created, and
 * onViewClick receives the id of any clicked view this fragment listens to. Subclasses override
 * the empty hooks they need.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.galvelor.app.Base.BaseFragmentActivity;

public class ActivityFragment extends Fragment
implements View.OnClickListener{

	public void showMessage(String string){
		FragmentActivity parent = getActivity();
		// The message is shown only when the host is a BaseFragmentActivity; otherwise it is
		// dropped.
		if(parent instanceof BaseFragmentActivity){
			((BaseFragmentActivity)parent).showMessage(string);
		}
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// initData runs before initWidgets, and both run before the superclass handling.
		initData();
		initWidgets();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		onViewClick(v.getId());
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	public void openActivity(Class clazz){
		Intent intent = new Intent(this.getActivity(),clazz);
		startActivity(intent);
	}
	
	
	public void onViewClick(int id){}
	
	public void initViews(View view){}
	
	public void initData(){};
	
	public void initWidgets(){};
}
