/*
 * Lists question categories from QuestionBank and opens TypeDetailActivity for the tapped one,
 * passing the chapter's index. The list is built lazily on the first onResume, after the view
 * exists, and gets a blank header, so click positions run one ahead of adapter positions. Only the
 * first category is free; the rest need the VIP flag in UserSession, otherwise the VIP dialog is
 * shown.
 */
package cn.galvelor.kyyy.Fragment;

import app.exam.ui.VipPromptFragment;
import app.paper.chapter.Chapter;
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
import cn.galvelor.kyyy.Type.TypeDetailActivity;

import java.util.ArrayList;

public class TypeGroupFragment extends VipPromptFragment {
    /**
     * Stays null until loadTypes runs on the first onResume; the adapter reads it through getTypes
     * on every call.
     */
    public ArrayList<Chapter> types;
    public ListView listView;
    public LayoutInflater inflater;
    public BaseAdapter adapter;

    public static ArrayList<Chapter> getTypes(TypeGroupFragment typeGroupFragment) {
        return typeGroupFragment.types;
    }

    public static void showLockedDialog(TypeGroupFragment typeGroupFragment) {
        typeGroupFragment.showVipDialog();
    }

    public static LayoutInflater getInflater(TypeGroupFragment typeGroupFragment) {
        return typeGroupFragment.inflater;
    }

    private void setupListView() {
        // getView returns the layout from onCreateView, so this must not run before the view is
        // created.
        this.listView = (ListView) this.getView().findViewById(R.id.type_group_list);
        // The empty ViewStub header shifts click positions by one, while the adapter still counts
        // from zero.
        this.listView.addHeaderView(new ViewStub(this.getActivity()));
        this.adapter = new TypeGroupAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    private void loadTypes() {
        this.types = QuestionBank.getInstance().getCategories();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions are shifted by one because of the header view
            if (position == 1 || UserSession.getInstance().isVip()) {
                Chapter currentType = TypeGroupFragment.getTypes(TypeGroupFragment.this).get(position - 1);
                Intent intent = new Intent(TypeGroupFragment.this.getActivity(), TypeDetailActivity.class);
                intent.putExtra(TypeDetailActivity.TYPE_EXTRA, currentType.getIndex());
                TypeGroupFragment.this.startActivity(intent);
            } else {
                TypeGroupFragment.showLockedDialog(TypeGroupFragment.this);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.layout_typegroup, viewGroup, false);
    }

    @Override
    public void onResume() {
        // listView serves as the set-up-once flag, so returning to the fragment neither reloads
        // the categories nor adds a second header.
        if (this.listView == null) {
            this.inflater = this.getLayoutInflater();
            this.loadTypes();
            this.setupListView();
        }
        super.onResume();
    }

    /**
     * Does nothing, so the list keeps the categories loaded on the first resume.
     */
    @Override
    public void refreshData() {
    }

    public class TypeGroupAdapter extends BaseAdapter {
        public TypeGroupAdapter() {
        }

        @Override
        public int getCount() {
            return TypeGroupFragment.getTypes(TypeGroupFragment.this).size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Chapter modelType = TypeGroupFragment.getTypes(TypeGroupFragment.this).get(position);
            if (convertView == null) {
                convertView = TypeGroupFragment.getInflater(TypeGroupFragment.this).inflate(R.layout.layout_typegroup_item, null);
            }
            // Adapter position 0 is the free first category, the same row as click position 1. The
            // badge is reset on every call because rows are recycled.
            convertView.findViewById(R.id.free).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            TextView textView = (TextView) convertView.findViewById(R.id.type_title);
            textView.setText(modelType.getTitle());
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
    }
}
