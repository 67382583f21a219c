// Stand-in for Google Play services' answer to a module install request (see ModuleInstall).
package com.google.android.gms.common.moduleinstall;

public class ModuleInstallResponse {
}
