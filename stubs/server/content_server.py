#!/usr/bin/env python3
"""Stand-in on localhost for the servers the app talks to, which cannot be reached from here.

Content server: every GET is answered from the files under ROOT (guideline and language packages,
content_update_status.json, the update-available JSON, news and video lists, the Impfcheck web
service's impfcheck.json ...). A package
"<dir>.zip" that is not a file but a folder "<dir>/" is zipped on the fly from that folder.

Plain sign-in and logging stand-ins (form POSTs, JSON answers with "QueryStatus"):
  /login/authenticate, /doccheck/login, /stark/login   credentials checked against ROOT/users.json
  /log/download, /log/user, /push/register             the posted entry is appended to STATE/*.log
User-account SOAP service (/ap2015/ws/userAccount/UserAccountRequestHandler.php): each method takes
the JSON "Data" parameter and answers JSON in <return>; accounts are kept in STATE/accounts.json
(first filled from ROOT/accounts.json when there is one).
Subject-area SOAP service (/subjectArea/SubjectAreaRequestHandler.php): SaveSubjectArea appends the
chosen subject areas ("Data") to STATE/subject_areas.log.

Usage: content_server.py [--port 8089] [--root DIR] [--state DIR]; stops on Ctrl-C or SIGTERM.
"""
import argparse
import io
import json
import os
import random
import signal
import sys
import tempfile
import threading
import urllib.parse
import xml.etree.ElementTree as ET
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/"
SOAP_PATH = "/ap2015/ws/userAccount/UserAccountRequestHandler.php"
SUBJECT_AREA_PATH = "/subjectArea/SubjectAreaRequestHandler.php"
SIGN_IN_PATHS = ("/login/authenticate", "/doccheck/login", "/stark/login")
LOG_PATHS = {"/log/download": "downloads.log", "/log/user": "users.log", "/push/register": "push_registrations.log"}
LOCK = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    root = "."
    state = "."

    def log_message(self, fmt, *args):
        sys.stderr.write("content_server: " + fmt % args + "\n")

    # ----- content -------------------------------------------------------------------------
    def do_GET(self):
        path = urllib.parse.unquote(urllib.parse.urlparse(self.path).path)
        local = os.path.realpath(os.path.join(self.root, path.lstrip("/")))
        if not local.startswith(os.path.realpath(self.root) + os.sep):
            return self.send_body(403, b"forbidden", "text/plain")
        if os.path.isfile(local):
            with open(local, "rb") as f:
                return self.send_body(200, f.read(), content_type(local))
        if local.endswith(".zip") and os.path.isdir(local[:-4]):
            return self.send_body(200, zip_folder(local[:-4]), "application/zip")
        self.send_body(404, b"not found", "text/plain")

    # ----- sign-in, logs, SOAP -------------------------------------------------------------
    def do_POST(self):
        path = urllib.parse.urlparse(self.path).path
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if path in (SOAP_PATH, SUBJECT_AREA_PATH):
            return self.soap(body)
        form = {k: v[0] for k, v in urllib.parse.parse_qs(body.decode("utf-8")).items()}
        if path in SIGN_IN_PATHS:
            user = find_user(self.root, form.get("email") or form.get("user"), form.get("password"))
            if user is None:
                return self.send_json({"QueryStatus": 401})
            return self.send_json({"QueryStatus": 200, "email": user["email"],
                                   "membershipNo": user.get("membershipNo", "")})
        if path in LOG_PATHS:
            with LOCK:
                with open(os.path.join(self.state, LOG_PATHS[path]), "a", encoding="utf-8") as f:
                    f.write(json.dumps(form, ensure_ascii=False) + "\n")
            return self.send_json({"QueryStatus": 200})
        self.send_body(404, b"not found", "text/plain")

    def soap(self, body):
        try:
            envelope = ET.fromstring(body)
            method = next(iter(envelope.find("{%s}Body" % SOAP_ENV)))
        except (ET.ParseError, StopIteration, TypeError):
            return self.send_body(400, b"bad SOAP request", "text/plain")
        name = method.tag.split("}")[-1]
        data_element = method.find("Data")
        try:
            data = json.loads(data_element.text) if data_element is not None and data_element.text else {}
        except ValueError:
            data = {}
        with LOCK:
            answer = account_call(self.root, self.state, name, data)
        namespace = method.tag[1:].split("}")[0] if method.tag.startswith("{") else ""
        response = ET.Element("{%s}Envelope" % SOAP_ENV)
        result = ET.SubElement(ET.SubElement(response, "{%s}Body" % SOAP_ENV), "{%s}%sResponse" % (namespace, name))
        ET.SubElement(result, "return").text = json.dumps(answer, ensure_ascii=False)
        self.send_body(200, ET.tostring(response, encoding="utf-8", xml_declaration=True), "text/xml; charset=utf-8")

    # ----- helpers ---------------------------------------------------------------------------
    def send_json(self, value):
        self.send_body(200, json.dumps(value, ensure_ascii=False).encode("utf-8"), "application/json")

    def send_body(self, status, body, content_type_value):
        self.send_response(status)
        self.send_header("Content-Type", content_type_value)
        self.send_header("Content-Length", str(len(body)))
        # pages of the app's own files (file://) ask too, e.g. the Impfcheck page its web service
        self.send_header("Access-Control-Allow-Origin", "*")
        self.end_headers()
        self.wfile.write(body)


def content_type(path):
    return {".json": "application/json", ".zip": "application/zip", ".html": "text/html; charset=utf-8",
            ".pdf": "application/pdf"}.get(os.path.splitext(path)[1], "application/octet-stream")


def zip_folder(folder):
    buffer = io.BytesIO()
    with zipfile.ZipFile(buffer, "w", zipfile.ZIP_DEFLATED) as z:
        for directory, _, files in os.walk(folder, followlinks=True):
            for name in sorted(files):
                full = os.path.join(directory, name)
                z.write(full, os.path.relpath(full, folder))
    return buffer.getvalue()


def find_user(root, email, password):
    try:
        with open(os.path.join(root, "users.json"), encoding="utf-8") as f:
            users = json.load(f)["users"]
    except (OSError, ValueError, KeyError):
        return None
    for user in users:
        if user.get("email") == email and user.get("password") == password:
            return user
    return None


PROFILE_FIELDS = ("title", "first_name", "last_name", "user_name", "email_id", "subject_area", "hospital",
                  "department", "hospital_address", "hospital_city", "hospital_zip_code", "home_address",
                  "home_city", "home_zip_code", "telephone_1", "telephone_2")


def account_call(root, state, method, data):
    """One call of the user-account service; accounts.json is read and written around it."""
    path = os.path.join(state, "accounts.json")
    accounts = load_json(state, "accounts.json", None)
    if accounts is None:
        accounts = load_json(root, "accounts.json", {})
    email = data.get("emailAddress") or data.get("email_id")
    account = accounts.get(email)
    answer = {"QueryStatus": 404}
    if method == "CheckUserExistance":
        answer = {"QueryStatus": 200 if account else 404}
    elif method == "RegisterUserAccount":
        if account is None and email and data.get("Password"):
            # the key in the form the app's activation screen sends it: "123-456"
            accounts[email] = {"password": data["Password"], "activated": False,
                               "activationKey": "%03d-%03d" % (random.randint(0, 999), random.randint(0, 999)),
                               "profile": {}}
            send_activation_mail(state, email, accounts[email]["activationKey"])
            answer = {"QueryStatus": 200}
        else:
            answer = {"QueryStatus": 409}
    elif method == "SendActivationKeyEmail":
        if account:
            send_activation_mail(state, email, account["activationKey"])
            answer = {"QueryStatus": 200}
    elif method == "AccountActivationStatus":
        answer = {"QueryStatus": 200 if account and account["activated"] else 404}
    elif method == "ActivateMyaccount":
        if account and data.get("ActivaionKey") == account["activationKey"]:
            account["activated"] = True
            answer = {"QueryStatus": 200}
    elif method == "VerifyLoginDetails":
        answer = {"QueryStatus": 200 if account and account["password"] == data.get("Password") else 401}
    elif method == "UpdateMyPassword":
        if account and account["password"] == data.get("oldPassword") and data.get("newPassword"):
            account["password"] = data["newPassword"]
            answer = {"QueryStatus": 200}
        else:
            answer = {"QueryStatus": 401}
    elif method == "UpdateUserInformation":
        if account:
            account["profile"] = {key: data.get(key, "") for key in PROFILE_FIELDS}
            answer = {"QueryStatus": 200}
    elif method == "GetUserDetails":
        if account and account["profile"]:
            answer = {"QueryStatus": 200, "UserDetails": account["profile"]}
    elif method == "ListOFsubjectAreaForUser":
        answer = {"QueryStatus": 200, "subjectAreas": load_json(root, "subject_areas.json", [])}
    elif method == "SaveSubjectArea":
        with open(os.path.join(state, "subject_areas.log"), "a", encoding="utf-8") as f:
            f.write(json.dumps(data, ensure_ascii=False) + "\n")
        answer = {"QueryStatus": 200}
    with open(path, "w", encoding="utf-8") as f:
        json.dump(accounts, f, ensure_ascii=False, indent=1)
    return answer


def send_activation_mail(state, email, key):
    """No mail leaves this machine: the activation mail is appended to STATE/activation_mails.log."""
    with open(os.path.join(state, "activation_mails.log"), "a", encoding="utf-8") as f:
        f.write(json.dumps({"emailAddress": email, "activationKey": key}) + "\n")


def load_json(root, name, default):
    try:
        with open(os.path.join(root, name), encoding="utf-8") as f:
            return json.load(f)
    except (OSError, ValueError):
        return default


def main():
    parser = argparse.ArgumentParser(description="Content, sign-in and user-account stand-in on localhost")
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--root", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "root"))
    parser.add_argument("--state", default=os.path.join(tempfile.gettempdir(), "sfcardio-server-state"))
    args = parser.parse_args()
    Handler.root = os.path.abspath(args.root)
    Handler.state = os.path.abspath(args.state)
    os.makedirs(Handler.state, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    signal.signal(signal.SIGTERM, lambda *_: threading.Thread(target=server.shutdown).start())
    print("content_server: serving %s on http://localhost:%d/, state in %s" % (Handler.root, args.port, Handler.state), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    server.server_close()


if __name__ == "__main__":
    main()
