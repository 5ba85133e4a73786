// Stand-in for Material's RoundedCornerTreatment under its renamed name (gb.l_2).
package gb;

import com.google.android.material.shape.RoundedCornerTreatment;

public class l_2 extends RoundedCornerTreatment {
}
