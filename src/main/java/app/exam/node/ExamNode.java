/*
 * Exam tree node contract: prepare, release and a name.
 */
package app.exam.node;

public interface ExamNode {

    void prepare();
    void release();
    public String getName();
}
