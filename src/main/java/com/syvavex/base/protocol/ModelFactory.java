/*
 * Holds one lazily created ModelFactory whose concrete class is BaseApplication's start class.
 * Creation happens under the class lock, so concurrent callers share a single instance.
 */
package com.syvavex.base.protocol;

import com.syvavex.base.BaseApplication;

abstract public class ModelFactory {
	private static ModelFactory instance;

	private static ModelFactory getInstance() {
		synchronized (ModelFactory.class) {
			if (instance == null) {
				try {
					instance = (ModelFactory) BaseApplication.getInstance()
							.getStartClass().newInstance();
				} catch (final Exception e) {
					// Any reflection failure, including a start class that is not a ModelFactory,
					// is rethrown unchecked with the cause attached.
					throw new RuntimeException(
							"Cannot create model factory class", e);
				}
			}
			return instance;
		}
	}

}
