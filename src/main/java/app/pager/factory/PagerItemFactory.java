package app.pager.factory;

import app.log.Logger;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_ReadSuitableSecentenceView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_ReadTranslationView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_UseSelectView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

public class PagerItemFactory {

    public static PagerItemViewInterface createView(int qustionType , LayoutInflater inflater , ViewGroup parent)
    {
        Logger.log("View Type :  "+qustionType);
        if(qustionType == 101)return ((V_YY_UseSelectView)inflater.inflate(R.layout.kyyy_use_view,parent,false));
        switch (qustionType)
        {
            case 1:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.pager_exam_describe_view, parent, false));
            case 201:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_question_read_understand, parent, false));
            case 202:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_read_order_view, parent, false));
            case 203:
                return (V_YY_ReadTranslationView) ((V_YY_ReadTranslationView)inflater.inflate(R.layout.kyyy_read_translation_view, parent, false));
            case 204:
                return (V_YY_ReadSuitableSecentenceView) ((V_YY_ReadSuitableSecentenceView)inflater.inflate(R.layout.kyyy_read_suitable_sentence, parent, false));
            case 301:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_writing, parent, false));


        }
        return ((PagerItemViewInterface) inflater.inflate(R.layout.pager_error_view, parent, false));
    }
}
