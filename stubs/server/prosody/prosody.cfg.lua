-- Stands in for the app's chat server (XMPP, domain im.chat.example): Debian's prosody on loopback.
-- start.sh copies this file into a temporary directory and fills in @DATA@ and @PORT@.
data_path = "@DATA@"
daemonize = false
interfaces = { "127.0.0.1" }
c2s_ports = { @PORT@ }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "ping"; "presence"; "message"; "iq"; "offline" }
modules_disabled = { "s2s"; "tls" }
-- the portal stand-in creates the chat account of each account it registers, in band
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
log = { info = "@DATA@/prosody.log" }
VirtualHost "im.chat.example"
