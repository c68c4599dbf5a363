package unnamed;

/**
 * Lets one object serve as both the refresh and the load-more callback.
 */
public interface ReportBindings extends RefreshListener, LoadMoreListener {}
