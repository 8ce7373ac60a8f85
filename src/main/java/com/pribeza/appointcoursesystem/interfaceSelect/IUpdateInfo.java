/*
 * A single callback that passes updated information packed into an Android Bundle.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

import android.os.Bundle;

public interface IUpdateInfo {
	void update(Bundle info);
}
