-- Schema of the program's own database, with the rows the start needs.
-- Load it into an empty database: mysql -uroot accounting < src/main/resources/sql/accounting.sql

CREATE TABLE usergroup (
  GroupCode VARCHAR(45) NOT NULL PRIMARY KEY,
  GroupName VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE user (
  UserCode VARCHAR(45) NOT NULL PRIMARY KEY,
  UserName VARCHAR(100),
  GroupCode VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE access (
  AccessCode VARCHAR(100) NOT NULL PRIMARY KEY
);

CREATE TABLE usergroupaccess (
  UsergroupaccessID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  GroupCode VARCHAR(45),
  AccessCode VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE setting (
  SettingID INT NOT NULL PRIMARY KEY,
  EndDate DATETIME,
  AdvancesID INT
);

CREATE TABLE series (
  Prefix VARCHAR(10) NOT NULL PRIMARY KEY,
  Description VARCHAR(100),
  NextNo INT NOT NULL DEFAULT 1,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE headaccount (
  HeadAccountID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  HeadAccountDesc VARCHAR(100),
  HeadAccountNo VARCHAR(45),
  Seq INT,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE subaccount (
  SubaccountID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SubaccountDesc VARCHAR(100),
  SubaccountNo VARCHAR(45),
  Seq INT,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE account (
  AccountID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AccountNo VARCHAR(45),
  AccountName VARCHAR(100),
  AccountType VARCHAR(10),
  Nature VARCHAR(2),
  Seq INT,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  HeadAccountID INT,
  SubAccountID INT,
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE subsidiarytype (
  SubsidiaryTypeID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SubsidiarytypeDesc VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE subsidiary (
  SubsidiaryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SubsidiaryCode VARCHAR(45),
  SubsidiaryName VARCHAR(100),
  SubsidiaryTypeID INT,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  Address VARCHAR(255),
  ContactNo VARCHAR(45),
  Payee VARCHAR(100),
  Terms VARCHAR(255),
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE category (
  CategoryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CategoryName VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE forexrate (
  Date DATE NOT NULL PRIMARY KEY,
  Rate DOUBLE,
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE vouchersummary (
  TransactionNo VARCHAR(25) NOT NULL PRIMARY KEY,
  TransactionDate DATETIME,
  SubsidiaryID INT,
  DocumentNo VARCHAR(100),
  Particulars VARCHAR(250),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  PreparedBy VARCHAR(45),
  ApprovedBy VARCHAR(45),
  ApprovedDate DATETIME,
  FulfillBy VARCHAR(45),
  FulfillDate DATETIME,
  Posted TINYINT(1) NOT NULL DEFAULT 0,
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

CREATE TABLE voucher (
  TransactionID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TransactionNo VARCHAR(25),
  AccountID INT,
  SubsidiaryID INT,
  CategoryID INT,
  ReferenceID INT,
  Nature VARCHAR(2) NOT NULL,
  Amount DOUBLE,
  Forex DOUBLE,
  DueDate DATETIME,
  Reference VARCHAR(100),
  Explanation VARCHAR(250),
  PaymentType VARCHAR(45),
  Bank VARCHAR(100),
  Seq INT,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(45), CreatedDate DATETIME, UpdatedID VARCHAR(45), UpdatedDate DATETIME
);

INSERT INTO setting (SettingID, EndDate, AdvancesID) VALUES (1, '2099-12-31 23:59:59', NULL);

INSERT INTO usergroup (GroupCode, GroupName, Status) VALUES ('ADMIN', 'Administrators', 'A');
INSERT INTO user (UserCode, UserName, GroupCode, Status) VALUES ('admin', 'Administrator', 'ADMIN', 'A');
INSERT INTO access (AccessCode) VALUES
  ('Batch Posting - Unpost'), ('Check Voucher - Approve'), ('Check Voucher - Fulfill');
INSERT INTO usergroupaccess (GroupCode, AccessCode, Status) VALUES
  ('ADMIN', 'Batch Posting - Unpost', 'A'),
  ('ADMIN', 'Check Voucher - Approve', 'A'),
  ('ADMIN', 'Check Voucher - Fulfill', 'A');

INSERT INTO series (Prefix, Description, NextNo) VALUES
  ('AP-', 'Accounts Payable', 1), ('AR-', 'Accounts Receivable', 1), ('CV-', 'Check Voucher', 1),
  ('OR-', 'Official Receipt', 1), ('PV-', 'Petty Cash Voucher', 1), ('JV-', 'Journal Voucher', 1),
  ('CA-', 'Cash Advance', 1), ('LV-', 'Liquidation Voucher', 1);
