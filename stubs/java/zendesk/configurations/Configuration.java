// Stand-in for the Zendesk SDK (not served): a help-centre screen configuration, as HelpCenterHelper
// passes it between the Zendesk builders.
package zendesk.configurations;

public interface Configuration {
}
