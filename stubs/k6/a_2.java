// Stand-in for FlycoTabLayout's renamed CustomTabEntity (k6.a_2): is com.flyco.tablayout.listener.CustomTabEntity.
package k6;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface a_2 extends CustomTabEntity {
}
