package unnamed;

import io.reactivex.functions.Action;

/**
 * Run when a request completes without error.
 */
public interface CompleteAction extends Action {
}
