/*
 * Rebuilds a paging request so it keeps the page number and page size of an existing one but uses
 * a different sort order.
 */
package com.dalmeto.xtomedo.util;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public final class PageableUtils {

    private PageableUtils() {
    }

    /**
     * Any sort on the given pageable is dropped, since only its page number and size are passed
     * on; a null pageable throws NullPointerException.
     */
    public static Pageable changeSorting(final Pageable pageable, final Sort sort) {
        return PageRequest.of(pageable.getPageNumber(), pageable.getPageSize(), sort);
    }

}
