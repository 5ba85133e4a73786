// Stand-in for Material's ShapeAppearanceModel under its renamed name (gb.m_2): a() = builder(), whose
// r(treatment) = setAllCorners, o(size) = setAllCornerSizes and m() = build() hand on to Material's builder.
package gb;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class m_2 {
    private m_2() {
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private final ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();

        public a_2 r(CornerTreatment treatment) {
            builder.setAllCorners(treatment);
            return this;
        }

        public a_2 o(float size) {
            builder.setAllCornerSizes(size);
            return this;
        }

        public ShapeAppearanceModel m() {
            return builder.build();
        }
    }
}
