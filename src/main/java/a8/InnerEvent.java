/*
 * Memberless marker type for events given to BasePresenter.onInnerEvent.
 */
package a8;

public interface InnerEvent {}
