/*
 * Maps a question-type code to the view that displays that item in the exam pager. Each branch
 * inflates a layout against the parent without attaching it, leaving attachment to the caller, and
 * returns its root as a PagerItemViewInterface. Codes with no matching layout get an error view
 * instead of null.
 */
package app.pager.factory;

import app.exam.node.ItemKind;
import app.log.Logger;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_ReadSuitableSecentenceView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_ReadTranslationView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.GroupViews.V_YY_UseSelectView;
import cn.galvelor.kyyy.UI.QuestionTypeUI.PagerItemViewInterface;

public class PagerItemFactory {

    public static PagerItemViewInterface createView(int questionType , LayoutInflater inflater , ViewGroup parent)
    {
        Logger.log("View Type :  "+questionType);
        // Cloze items are checked before the switch; the result has the same form as any case
        // below.
        if(questionType == ItemKind.TYPE_CLOZE)return (V_YY_UseSelectView)inflater.inflate(R.layout.kyyy_use_view,parent,false);
        switch (questionType)
        {
            case ItemKind.TYPE_TITLE:
                // Each layout root must implement PagerItemViewInterface, otherwise the cast
                // throws ClassCastException.
                return ((PagerItemViewInterface) inflater.inflate(R.layout.pager_exam_describe_view, parent, false));
            case ItemKind.TYPE_READING:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_question_read_understand, parent, false));
            case ItemKind.TYPE_SORT:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_read_order_view, parent, false));
            case ItemKind.TYPE_TRANSLATION:
                return (V_YY_ReadTranslationView) inflater.inflate(R.layout.kyyy_read_translation_view, parent, false);
            case ItemKind.TYPE_SENTENCE_SELECT:
                return (V_YY_ReadSuitableSecentenceView) inflater.inflate(R.layout.kyyy_read_suitable_sentence, parent, false);
            case ItemKind.TYPE_IMAGE_QUESTION:
                return ((PagerItemViewInterface) inflater.inflate(R.layout.kyyy_writing, parent, false));


        }
        // Any code not listed above falls through to this error layout, so the caller always
        // receives a view.
        return ((PagerItemViewInterface) inflater.inflate(R.layout.pager_error_view, parent, false));
    }
}
