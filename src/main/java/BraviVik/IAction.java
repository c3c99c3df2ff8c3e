/*
 * Declares one no-argument perform call for something to run.
 */
package BraviVik;

public interface IAction {
    public void perform();
}
