package app.exam.node;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type codes returned by getType.
 */
public interface ItemKind {
    int TYPE_CHOICE_SINGLE = 1;
    int TYPE_CHOICE_MULTI = 101;
    int TYPE_FILL_BLANK = 201;
    int TYPE_JUDGE = 202;
    int TYPE_SHORT_ANSWER = 203;
    int TYPE_ESSAY = 204;
    int TYPE_IMAGE_QUESTION = 301;

    /**
     * SOURCE retention: the annotation is absent from class files and at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemKindDef {
    }

    public int getType();

    public String getTitle ();
}
