/*
 * Supplies list rows for answer choices, one per entry of the shared items list. Each row is a
 * question_select layout bound to its question and given the adapter's click listener; recycled
 * rows are rebound rather than inflated again.
 */
package app.pager.adapter;

import app.exam.question.ChoiceQuestion;
import app.exam.question.QuestionBase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.QuestionViews.QuestionSelectView;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter{
    public ArrayList<QuestionBase> items;
    public LayoutInflater inflater;
    /**
     * Read each time a row is bound, so set it before rows are drawn or rows already shown keep
     * the old value.
     */
    public View.OnClickListener clickListener = null;

    public OptionAdapter(LayoutInflater inflater , ArrayList<QuestionBase> options)
    {
        items = options;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
        {
            view = inflater .inflate(R.layout.question_select,null);

        }
        // The layout root must be a QuestionSelectView and every item a ChoiceQuestion, or these
        // casts throw ClassCastException.
        QuestionSelectView selectView = (QuestionSelectView)view;
        selectView.setSelectData((ChoiceQuestion) items.get(i));
        selectView.setSelectCellClickListener(clickListener);
        return view;
    }
}
