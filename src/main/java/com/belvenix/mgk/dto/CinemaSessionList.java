/*
 * Wraps the session entries found in a cinemaSessionList element.
 */
package com.belvenix.mgk.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XStreamAlias("cinemaSessionList")
public class CinemaSessionList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Implicit: each entry sits directly under cinemaSessionList with no wrapping element and is
	 * added in document order.
	 */
	@XStreamImplicit
	private List<CinemaSession> cinemaSessionList = new ArrayList<CinemaSession>();
	public List<CinemaSession> getCinemaSessionList() {
		return cinemaSessionList;
	}

}
