/*
 * Lists the wrong-question sets from QuestionBank and opens WrongDetailActivity for the tapped
 * set, passing its type. The list is built on the first onResume once the view exists, with a
 * blank header row, so click positions are one ahead of adapter positions. The first set is free;
 * other sets need the VIP flag, otherwise the VIP dialog appears. refreshData reloads the sets and
 * notifies the adapter, which reads them through getWrongGroups on each call.
 */
package cn.galvelor.kyyy.Fragment;

import app.exam.ui.VipPromptFragment;
import app.paper.wrongset.WrongQuestionSet;
import app.exam.QuestionBank;
import app.user.UserSession;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.Wrong.WrongDetailActivity;

import java.util.ArrayList;

public class WrongGroupFragment extends VipPromptFragment {
    /**
     * Empty until setupListView loads it; the adapter never copies it.
     */
    public ArrayList<WrongQuestionSet> wrongGroups = new ArrayList<>();
    public ListView listView;
    public LayoutInflater inflater;
    public BaseAdapter adapter;

    public static ArrayList<WrongQuestionSet> getWrongGroups(WrongGroupFragment wrongGroupFragment) {
        return wrongGroupFragment.wrongGroups;
    }

    public static void showLockedDialog(WrongGroupFragment wrongGroupFragment) {
        wrongGroupFragment.showVipDialog();
    }

    public static LayoutInflater getInflater(WrongGroupFragment wrongGroupFragment) {
        return wrongGroupFragment.inflater;
    }

    private void setupListView() {
        // The data and the inflater are set before the adapter is attached, because getView uses
        // both. getView() here is the layout from onCreateView.
        this.wrongGroups = QuestionBank.getInstance().getSections();
        this.inflater = this.getLayoutInflater();
        this.listView = (ListView) this.getView().findViewById(R.id.wrong_list);
        // The blank header shifts click positions by one.
        this.listView.addHeaderView(new ViewStub(this.getActivity()));
        this.adapter = new WrongGroupAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.layout_wrong_group, viewGroup, false);
    }

    @Override
    public void onResume() {
        // inflater is assigned only in setupListView, so it serves as the set-up-once flag and
        // keeps a second header from being added on later resumes.
        if (this.inflater == null) {
            this.setupListView();
        }
        super.onResume();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions are shifted by one because of the header view
            if (position == 1 || UserSession.getInstance().isVip()) {
                // Example: click position 1 maps to wrongGroups.get(0), the free set, while
                // position 2 maps to get(1) and needs VIP.
                WrongQuestionSet section = WrongGroupFragment.getWrongGroups(WrongGroupFragment.this).get(position - 1);
                Intent intent = new Intent(WrongGroupFragment.this.getActivity(), WrongDetailActivity.class);
                intent.putExtra(WrongDetailActivity.TYPE_EXTRA, section.getType());
                WrongGroupFragment.this.startActivity(intent);
            } else {
                WrongGroupFragment.showLockedDialog(WrongGroupFragment.this);
            }
        }
    };

    @Override
    public void refreshData() {
        // Requires setupListView to have run, since that is where the adapter is created.
        this.wrongGroups = QuestionBank.getInstance().getSections();
        this.adapter.notifyDataSetChanged();
    }

    public class WrongGroupAdapter extends BaseAdapter {
        public WrongGroupAdapter() {
        }

        @Override
        public int getCount() {
            return WrongGroupFragment.getWrongGroups(WrongGroupFragment.this).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WrongQuestionSet section = WrongGroupFragment.getWrongGroups(WrongGroupFragment.this).get(position);
            if (convertView == null) {
                // Reuses the category row layout. Because rows are recycled through convertView,
                // the badge visibility is reset on every call.
                convertView = WrongGroupFragment.getInflater(WrongGroupFragment.this).inflate(R.layout.layout_typegroup_item, null);
            }
            convertView.findViewById(R.id.free).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            TextView textView = (TextView) convertView.findViewById(R.id.type_title);
            textView.setText(section.getName());
            return convertView;
        }
    }
}
